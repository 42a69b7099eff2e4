/*
 * Shared default helpers for the monitor handlers: one parses a caller string into a calling
 * entity, and the other resolves an API method through reflection from its name and type-name
 * strings.
 */
package com.bytedance.ttgame.module.apimonitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

interface Handler {

    /**
     * A name containing a colon must split into at least three parts. For example, "comp:role:mod"
     * gives ComponentCallingEntity("comp", "role", "mod"); parts after the third are ignored, and
     * fewer parts throw ArrayIndexOutOfBoundsException. Names without a colon become a
     * LibraryCallingEntity.
     */
    @NonNull
    default CallingEntity parseEntity(String moduleName) {
        CallingEntity callingEntity;
        if (moduleName.contains(":")) {
            String[] parts = moduleName.split(":");
            callingEntity = new ComponentCallingEntity(parts[0], parts[1], parts[2]);
        } else {
            callingEntity = new LibraryCallingEntity(moduleName);
        }
        return callingEntity;
    }

    /**
     * The eight primitive names map to their primitive classes, and any other string is loaded
     * with Class.forName, so it must be fully qualified. getMethod then finds a public method,
     * inherited ones included, whose parameter types match in order. Any failure, such as an
     * unknown class or no matching method, returns null.
     */
    @Nullable
    default Method findMethod(Class<IModuleApi> apiClass, String methodName, String[] params) {
        try {
            List<Class<?>> paramTypes = new ArrayList<>();
            for (String param : params) {
                switch (param) {
                    case "boolean":
                        paramTypes.add(boolean.class);
                        break;
                    case "byte":
                        paramTypes.add(byte.class);
                        break;
                    case "char":
                        paramTypes.add(char.class);
                        break;
                    case "short":
                        paramTypes.add(short.class);
                        break;
                    case "int":
                        paramTypes.add(int.class);
                        break;
                    case "long":
                        paramTypes.add(long.class);
                        break;
                    case "float":
                        paramTypes.add(float.class);
                        break;
                    case "double":
                        paramTypes.add(double.class);
                        break;
                    default:
                        paramTypes.add(Class.forName(param));
                }
            }
            return apiClass.getMethod(methodName, paramTypes.toArray(new Class[0]));
        } catch (Throwable e) {
            return null;
        }
    }

}
