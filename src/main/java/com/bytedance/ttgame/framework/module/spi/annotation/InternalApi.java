/*
 * Kept at runtime so the proxy can find it by reflection on types and methods.
 */
package com.bytedance.ttgame.framework.module.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service type or method as internal to the SDK: in debug mode the public proxy refuses
 * the call with errorMsg.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface InternalApi {
    // The text used when a marked type or method gives no errorMsg of its own.
    String errorMsg() default "This api is internal to the sdk";
}
