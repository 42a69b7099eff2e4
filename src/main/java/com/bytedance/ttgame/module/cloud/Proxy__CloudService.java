/*
 * Implements the cloud service interface by forwarding each call to a CloudService instance it
 * creates itself, reporting every call to that instance's moduleApiMonitor before and after. Each
 * hook receives fixed values: a module tag, the interface and implementation class names, the
 * method name, the parameter type names and the return type name. These values keep overloads such
 * as the three loadCloudInfo methods distinguishable. Arguments and results pass through
 * unchanged. The exit hook is reached only when the delegate returns normally, since nothing here
 * catches exceptions.
 */
package com.bytedance.ttgame.module.cloud;

import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.module.cloud.api.RequestState;

public class Proxy__CloudService implements ICloudService {
    /**
     * One delegate per wrapper, created with it; all service state lives in that instance.
     */
    private CloudService proxy = new CloudService();

    /**
     * Hands out the delegate itself, so calls made through the returned reference skip both
     * monitor hooks.
     */
    public ICloudService getProxy(){
        return proxy;
    }

    @Override
    public Object fetchValue(String param0){
        // The one-entry array names the String argument's type, and the return type is passed as
        // an empty string.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","fetchValue",new String[]{"java.lang.String"},"");
        Object result0 = proxy.fetchValue(param0);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","fetchValue",new String[]{"java.lang.String"},"");
        return result0;
    }

    @Override
    public boolean getHasByteHistoryAccount(){
        // A zero-length array marks a method with no parameters.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","getHasByteHistoryAccount",new String[0],"boolean");
        boolean result0 = proxy.getHasByteHistoryAccount();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","getHasByteHistoryAccount",new String[0],"boolean");
        return result0;
    }

    @Override
    public RequestState getRequestState(String param0){
        // The return type is given by its fully qualified class name.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","getRequestState",new String[]{"java.lang.String"},"com.bytedance.ttgame.module.cloud.api.RequestState");
        RequestState result0 = proxy.getRequestState(param0);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","getRequestState",new String[]{"java.lang.String"},"com.bytedance.ttgame.module.cloud.api.RequestState");
        return result0;
    }

    @Override
    public void init(){
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","init",new String[0],"void");
        // Hooks fire for void methods too, with "void" as the return type.
        proxy.init();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","init",new String[0],"void");
    }

    @Override
    public boolean isHideLoginWay(int param0){
        // Primitive parameter types are named by their keywords, here "int".
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","isHideLoginWay",new String[]{"int"},"boolean");
        boolean result0 = proxy.isHideLoginWay(param0);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","isHideLoginWay",new String[]{"int"},"boolean");
        return result0;
    }

    @Override
    public boolean isRequestSuccess(){
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","isRequestSuccess",new String[0],"boolean");
        // The result is held in a local between the hooks, so the exit report comes before the
        // value is returned.
        boolean result0 = proxy.isRequestSuccess();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","isRequestSuccess",new String[0],"boolean");
        return result0;
    }

    @Override
    public void loadCloudInfo(){
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","loadCloudInfo",new String[0],"void");
        // The three loadCloudInfo overloads share the method name in the hooks and differ only in
        // the parameter array, which is empty here.
        proxy.loadCloudInfo();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","loadCloudInfo",new String[0],"void");
    }

    @Override
    public void loadCloudInfo(ICloudServiceCallback param0){
        // The array names the callback interface, telling this overload apart from the other two.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","loadCloudInfo",new String[]{"com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"},"void");
        proxy.loadCloudInfo(param0);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","loadCloudInfo",new String[]{"com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"},"void");
    }

    @Override
    public void loadCloudInfo(String param0){
        // The array holds "java.lang.String" for this overload.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","loadCloudInfo",new String[]{"java.lang.String"},"void");
        proxy.loadCloudInfo(param0);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","loadCloudInfo",new String[]{"java.lang.String"},"void");
    }

    @Override
    public String privatePolicyUrl(){
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","privatePolicyUrl",new String[0],"java.lang.String");
        // The String result is read from the delegate between the two hooks and returned after the
        // exit hook.
        String result0 = proxy.privatePolicyUrl();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","privatePolicyUrl",new String[0],"java.lang.String");
        return result0;
    }

    @Override
    public void setHasByteHistoryAccount(boolean param0){
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","setHasByteHistoryAccount",new String[]{"boolean"},"void");
        // The argument is forwarded as is, and its parameter type appears as "boolean".
        proxy.setHasByteHistoryAccount(param0);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","setHasByteHistoryAccount",new String[]{"boolean"},"void");
    }

    @Override
    public String userProtocolUrl(){
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","userProtocolUrl",new String[0],"java.lang.String");
        // The same enter, call, exit bracket as the other String-returning method.
        String result0 = proxy.userProtocolUrl();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService","userProtocolUrl",new String[0],"java.lang.String");
        return result0;
    }
}
