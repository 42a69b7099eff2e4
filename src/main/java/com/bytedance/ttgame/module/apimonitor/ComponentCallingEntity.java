/*
 * Value object that identifies a calling component by three non-null strings, with equality,
 * hashing and text form all built from those same three fields.
 */
package com.bytedance.ttgame.module.apimonitor;

import androidx.annotation.NonNull;

/**
 * 封装调用者信息
 */
final class ComponentCallingEntity implements CallingEntity {

    @NonNull
    final String componentName;

    @NonNull
    final String moduleRole;

    @NonNull
    final String moduleName;

    ComponentCallingEntity(@NonNull String componentName, @NonNull String moduleRole, @NonNull String moduleName) {
        this.componentName = componentName;
        this.moduleRole = moduleRole;
        this.moduleName = moduleName;
    }

    /**
     * Compares exact classes rather than using instanceof, so a subclass instance never equals
     * this one; then compares the three fields in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ComponentCallingEntity that = (ComponentCallingEntity) o;
        if (!componentName.equals(that.componentName)) {
            return false;
        }
        if (!moduleRole.equals(that.moduleRole)) {
            return false;
        }
        return moduleName.equals(that.moduleName);
    }

    /**
     * Uses the usual 31-multiplier combination of the three fields, consistent with equals: for
     * field hashes a, b and c the result is (a*31 + b)*31 + c, with int overflow wrapping.
     */
    @Override
    public int hashCode() {
        int result = componentName.hashCode();
        result = 31 * result + moduleRole.hashCode();
        result = 31 * result + moduleName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ComponentCallingEntity{" +
                "componentName='" + componentName + '\'' +
                ", moduleRole='" + moduleRole + '\'' +
                ", moduleName='" + moduleName + '\'' +
                '}';
    }
}
