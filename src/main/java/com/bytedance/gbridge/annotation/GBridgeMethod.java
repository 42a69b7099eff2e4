package com.bytedance.gbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记是一个GBridge方法
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GBridgeMethod {
    /**
     * 业务调用方法的名字
     */
    String callName() default "";

    /**
     * 是否支持同步调用
     */
    boolean sync() default false;

    /**
     * 是否在子线程执行
     */
    boolean threading() default false;

    /**
     * 是否支持混合调用
     */
    boolean mixCall() default false;
}
