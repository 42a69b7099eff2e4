/*
 * Method annotation carrying a settings entry's key, group, type and name, plus optional flags,
 * priority, timeout, ratio and prefix. CLASS retention keeps it in class files but not visible
 * through runtime reflection.
 */
package config.wrapper_setting_manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a settings accessor method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SettingsField {
    String key();

    String group();

    String type();

    String name();

    boolean sync() default false;

    boolean local() default false;

    boolean async() default false;

    int priority() default 0;

    long timeoutMillis() default 0L;

    float ratio() default 0.0f;

    boolean enabled() default false;

    String prefix() default "";

}
