/*
 * Serves as the InvocationHandler behind a dynamic proxy for an IModuleApi, forwarding each call
 * by reflection to the wrapped target. When ModuleManager reports debug mode, a call to a method
 * marked @InternalApi, on the method or on its declaring type, is refused with
 * DontCallThisException before it reaches the target.
 */
package com.bytedance.ttgame.framework.module.spi;

import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi;
import com.bytedance.ttgame.framework.module.spi.exception.DontCallThisException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ModuleApiProxy implements InvocationHandler {

  private IModuleApi target;

  public ModuleApiProxy(IModuleApi api) {
    target = api;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args)
      throws Throwable {
    if (ModuleManager.INSTANCE.isDebug()) {
      InternalApi internalApi = method.getAnnotation(InternalApi.class);
      if (internalApi == null) {// 查找声明类上的注解
        internalApi = method.getDeclaringClass().getAnnotation(InternalApi.class);
      }
      if (internalApi != null) {
        // The message joins the annotation's errorMsg with Type#method, for example "msg, internal
        // api: IFoo#bar".
        throw new DontCallThisException(
            internalApi.errorMsg() + ", internal api: " + method.getDeclaringClass().getSimpleName()
                + "#" + method.getName()
        );
      }
    }
    // Exceptions thrown by the target arrive wrapped in InvocationTargetException and are
    // rethrown as their original type.
    try {
      // Outside debug mode no annotation check runs, so internal APIs pass straight through to the
      // target.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getCause() != null ? e.getCause() : e;
    }

  }
}
