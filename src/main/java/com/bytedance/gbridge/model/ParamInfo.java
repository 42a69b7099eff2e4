/*
 * Holds one parameter's description as plain fields. name, optional, type and simpleType are
 * public and also have accessors, so both routes reach the same value. Nothing is checked, so
 * unset strings stay null and optional stays false.
 */
package com.bytedance.gbridge.model;

/**
 * Describes one annotated parameter of a registered bridge method: the param key it is read
 * from, whether it may be absent, and its declared type.
 */
public class ParamInfo {
    public String name;
    public boolean optional;
    public String type;
    public String simpleType;

    public String getName() {
        return name;
    }

    public boolean isOptional() {
        return optional;
    }

    public String getType() {
        return type;
    }

    public String getSimpleType() {
        return simpleType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSimpleType(String simpleType) {
        this.simpleType = simpleType;
    }
}
