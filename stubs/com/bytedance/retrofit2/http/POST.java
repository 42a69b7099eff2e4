// Stand-in for the maker's Retrofit fork (not served by any registry): request annotation.
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** HTTP POST of the given path, relative to the endpoint (or the @Url argument). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface POST { String value() default ""; }
