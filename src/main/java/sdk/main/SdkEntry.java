/*
 * Lazily created singleton, held in a holder class whose static field is set on first use;
 * initialize registers a JsBridgeHandler with BridgeManager so web pages can call native code.
 */
package sdk.main;

import bridge.wrapper_jsbridge.BridgeManager;

public final class SdkEntry implements BridgeRegistrar {
    
    private SdkEntry() {

    }

    public static SdkEntry getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void initialize() {
        // 注册原生能力，供web页调用
        BridgeManager.INSTANCE.registerModule(new JsBridgeHandler());
    }


    static class InstanceHolder{
        static SdkEntry instance = new SdkEntry();

        private InstanceHolder() {
        }
    }
}
