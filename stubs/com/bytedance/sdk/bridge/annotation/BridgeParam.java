// Stand-in for the maker's JS bridge library (not served by any registry): bridge argument marker.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the call parameter a bridge method argument is taken from. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeParam {
    String value();

    /** Whether the page must send this parameter. */
    boolean required() default false;
}
