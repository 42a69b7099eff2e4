/*
 * Assembles the praise dialog SDK's configuration from one IRatingConfig. Every getter builds a
 * fresh object on each call: network access, app config, UI config and local-condition config. The
 * app and UI parts are both backed by the same IRatingConfig. PraiseDialogUIConfig adapts the
 * rating module's IRatingUIConfig to the SDK's UI interface by passing each getter straight
 * through. Texts, colours, sizes and resource IDs therefore reach the SDK unchanged from the
 * caller.
 */
package com.bytedance.ttgame.module.rating.configration;

import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;

import app.wrapper_praise_dialog_sdk.IPraiseDialogAppConfig;
import app.wrapper_praise_dialog_sdk.IPraiseDialogConfig;
import app.wrapper_praise_dialog_sdk.IPraiseDialogLocalConditionConfig;
import app.wrapper_praise_dialog_sdk.IPraiseDialogNetwork;
import app.wrapper_praise_dialog_sdk.IPraiseDialogUIConfig;

public class PraiseDialogConfigImpl implements IPraiseDialogConfig {

    private IRatingConfig mConfig;

    public PraiseDialogConfigImpl(IRatingConfig config) {
        this.mConfig = config;
    }

    @Override
    public IPraiseDialogNetwork getNetwork() {
        // A new network object is made per call, and its constructor creates its own Retrofit
        // client each time.
        return new PraiseDialogNetworkImpl();
    }

    @Override
    public IPraiseDialogAppConfig getAppConfig() {
        return new PraiseDialogAppConfigImpl(mConfig);
    }

    @Override
    public IPraiseDialogUIConfig getUIConfig() {
        // defaultUIConfig is read on each call rather than at construction. A null result is
        // wrapped as is and fails only when a UI getter runs.
        IRatingUIConfig defaultUIConfig = mConfig.defaultUIConfig();
        return new PraiseDialogUIConfig(defaultUIConfig);
    }

    @Override
    public IPraiseDialogLocalConditionConfig getLocalConditionConfig() {
        // The returned config always reports conditions as disabled and unsatisfied.
        return new PraiseDialogLocalConditionCfgImpl();
    }


    /**
     * Keeps a reference to the wrapped config and reads each value when the SDK asks for it, so
     * nothing is cached here.
     */
    public static class PraiseDialogUIConfig implements IPraiseDialogUIConfig {
        private IRatingUIConfig mUIConfig;

        public PraiseDialogUIConfig(IRatingUIConfig UIConfig) {
            this.mUIConfig = UIConfig;
        }

        @Override
        public int getMainBackgroundResId() {
            return mUIConfig.getMainBackgroundResId();
        }

        @Override
        public String getMainTitleString() {
            return mUIConfig.getMainTitleString();
        }

        @Override
        public String getMainTitleStrColor() {
            // Colours are strings passed through untouched, so their format is whatever
            // IRatingUIConfig returns.
            return mUIConfig.getMainTitleStrColor();
        }

        @Override
        public int getMainTitleStrSize() {
            return mUIConfig.getMainTitleStrSize();
        }

        @Override
        public String getSecondTitleString() {
            return mUIConfig.getSecondTitleString();
        }

        @Override
        public String getSecondTitleStrColor() {
            return mUIConfig.getSecondTitleStrColor();
        }

        @Override
        public int getSecondTitleStrSize() {
            return mUIConfig.getSecondTitleStrSize();
        }

        @Override
        public int getMiddleImageResId() {
            return mUIConfig.getMiddleImageResId();
        }

        /**
         * The style 2 and style 3 middle images are separate resource IDs, read beside the main
         * middle image.
         */
        @Override
        public int getMiddleImageStyle2ResId() {
            return mUIConfig.getMiddleImageStyle2ResId();
        }

        @Override
        public int getMiddleImageStyle3ResId() {
            return mUIConfig.getMiddleImageStyle3ResId();
        }

        @Override
        public String getPositiveBtnText() {
            return mUIConfig.getPositiveBtnText();
        }

        @Override
        public String getPositiveBtnTextColor() {
            return mUIConfig.getPositiveBtnTextColor();
        }

        @Override
        public int getPositiveBtnResId() {
            return mUIConfig.getPositiveBtnResId();
        }

        @Override
        public int getPositiveBtnTextSize() {
            return mUIConfig.getPositiveBtnTextSize();
        }

        @Override
        public String getNegativeBtnText() {
            return mUIConfig.getNegativeBtnText();
        }

        @Override
        public String getNegativeBtnTextColor() {
            return mUIConfig.getNegativeBtnTextColor();
        }

        @Override
        public int getNegativeBtnTextSize() {
            return mUIConfig.getNegativeBtnTextSize();
        }

        @Override
        public int getNegativeBtnResId() {
            return mUIConfig.getNegativeBtnResId();
        }
    }
}
