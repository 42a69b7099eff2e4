package com.bytedance.gbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记方法的参数
 * 只支持标注在方法参数上
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface GBridgeParam {
    /**
     * 参数的名字
     */
    String value() default "";
    /**
     * 参数是否可选
     */
    boolean optional() default false;
}
