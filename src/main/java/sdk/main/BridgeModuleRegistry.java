/*
 * Registers the bridge modules with the shared BridgeSdk through a lazily created singleton. Three
 * modules are added unconditionally; four more are added only when Class.forName finds their
 * service interface on the classpath, so builds without those feature modules skip them and log a
 * debug line instead of failing.
 */
package sdk.main;

import com.bytedance.ttgame.module.bridge.base.AccountBridgeModule;
import com.bytedance.ttgame.module.bridge.base.type.SpeechRecognitionBridgeModule;
import com.bytedance.ttgame.module.netdiagnose.bridge.NetDiagnoseBridgeModule;
import com.bytedance.ttgame.module.share.bridge.WebShareBridgeModule;

import bridge.wrapper_jsbridge.BridgeSdk;

import timber.log.Timber;

public class  BridgeModuleRegistry implements BridgeRegistrar {

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which happens
     * on the first getInstance call.
     */
    static class SingletonHolder {
        public static BridgeModuleRegistry INSTANCE = new BridgeModuleRegistry();
    }

    private BridgeModuleRegistry(){}

    public static final BridgeModuleRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }


    @Override
    public void registerModules() {
        BridgeSdk.INSTANCE.registerModule(new GeneralBridgeModule());
        BridgeSdk.INSTANCE.registerModule(new AppBridgeModule());

        // 注册 Account API
        BridgeSdk.INSTANCE.registerModule(new AccountBridgeModule());

        // Stays null when the lookup throws, so the null check below decides whether the share
        // module is registered; the stack trace is printed as well as logged.
        Class shareServiceClazz = null;
        try {
            shareServiceClazz = Class.forName("com.bytedance.ttgame.module.share.api.IShareService");
        } catch (Exception e) {
            Timber.tag("gsdk_bridge").d("share module not exist");
            e.printStackTrace();
        }

        if(shareServiceClazz != null) {
            Timber.tag("gsdk_bridge").d("share module exist");
            // 注册分享类 API
            BridgeSdk.INSTANCE.registerModule(new WebShareBridgeModule());
        }

        // Each probe sits in its own try, so a missing service only skips its own module and the
        // later probes still run.
        try {
            Class.forName("com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService");
            // 注册语音识别相关的 API
            BridgeSdk.INSTANCE.registerModule(new SpeechRecognitionBridgeModule());
        } catch (Exception e) {
            Timber.tag("gsdk_bridge").d("voice module not exist ==>" + e.getMessage());
        }

        try {
            Class.forName("com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService");
            // 注册网络诊断相关的 API
            BridgeSdk.INSTANCE.registerModule(new NetDiagnoseBridgeModule());
            Timber.tag("gsdk_bridge").d("netdiagnose module exist");
        } catch (Exception ee) {
            Timber.tag("gsdk_bridge").d("netdiagnose module not exist ==>" + ee.getMessage());
        }

        try {
            // 注册 cutsame 相关的 API
            Class.forName("com.bytedance.ttgame.module.cutsame.api.ICutSameService");
            BridgeSdk.INSTANCE.registerModule(new CutSameBridge());
        } catch (Exception e) {
            Timber.tag("gsdk_bridge").d("cutsame module not exist ==>" + e.getMessage());
        }
    }
}
