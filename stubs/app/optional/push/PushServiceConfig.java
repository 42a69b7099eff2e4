// Stand-in for the push library's start config (not served by any registry): keeps what the host
// sets through the builder.
package app.optional.push;

import android.app.Application;

/** What PushServiceManager.init is started with. */
public class PushServiceConfig {
    public Application application;
    public PushSettings settings;
    public boolean debug, overseas;
    public String processName, host;
    public PushDataProvider dataProvider;
    public PushLogSender logSender;
    public PushNotifier notifier;
    public PushTokenListener tokenListener;
    public AppInfoSource appInfo;

    /** Sets the fields of one config. */
    public static class Builder {
        private final PushServiceConfig c = new PushServiceConfig();

        public Builder(Application application, PushSettings settings) {
            c.application = application;
            c.settings = settings;
        }

        public Builder debugMode(boolean v) {
            c.debug = v;
            return this;
        }

        public Builder overseas(boolean v) {
            c.overseas = v;
            return this;
        }

        public Builder processName(String v) {
            c.processName = v;
            return this;
        }

        public Builder dataProvider(PushDataProvider v) {
            c.dataProvider = v;
            return this;
        }

        public Builder logSender(PushLogSender v) {
            c.logSender = v;
            return this;
        }

        public Builder notifier(PushNotifier v) {
            c.notifier = v;
            return this;
        }

        public Builder host(String v) {
            c.host = v;
            return this;
        }

        public Builder tokenListener(PushTokenListener v) {
            c.tokenListener = v;
            return this;
        }

        public Builder appInfo(AppInfoSource v) {
            c.appInfo = v;
            return this;
        }

        public PushServiceConfig build() {
            return c;
        }
    }
}
