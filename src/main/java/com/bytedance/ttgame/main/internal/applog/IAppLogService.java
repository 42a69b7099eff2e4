/*
 * Internal module API with a single operation that writes common parameters into a given URL query
 * map, varied by an abroad flag.
 */
package com.bytedance.ttgame.main.internal.applog;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi;

import java.util.Map;

@InternalApi
public interface IAppLogService extends IModuleApi {

    void putCommonParams(Map<String,String> urlQuery, boolean isAbroad);

}
