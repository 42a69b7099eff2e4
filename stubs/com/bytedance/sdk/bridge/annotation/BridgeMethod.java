// Stand-in for the maker's JS bridge library (not served by any registry): bridge method marker.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method callable from web pages under the given name. A "public" method may be called by
 * any page, others ("protected", the default) by pages on the web whitelist only; sync is kept.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value();

    String privilege() default "protected";

    String sync() default "ASYNC";
}
