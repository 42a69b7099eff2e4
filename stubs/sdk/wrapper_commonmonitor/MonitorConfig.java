// Stand-in for the maker's common monitor library (not served by any registry): monitor settings.
package sdk.wrapper_commonmonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Monitor start settings. The settings/collect/exception URLs are kept only: the stand-in sends
 * nothing over the network.
 */
public final class MonitorConfig {
    public String appId;
    public String deviceId;
    public String appVersion;
    public String updateVersionCode;
    public String channel;
    public boolean reportEnabled;
    public boolean collectEnabled;
    public boolean exceptionEnabled;
    public boolean trafficEnabled;
    public long delayMillis;
    public JSONObject customParams;
    public DynamicParams dynamicParams;
    public final List<MonitorWidget> widgets = new ArrayList<>();
    public List<String> settingsUrls = Collections.emptyList();
    public List<String> collectUrls = Collections.emptyList();
    public List<String> exceptionUrls = Collections.emptyList();

    private MonitorConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds a {@link MonitorConfig}. */
    public static final class Builder {
        private final MonitorConfig c = new MonitorConfig();

        public Builder setAppId(String appId) { c.appId = appId; return this; }
        public Builder setDeviceId(String deviceId) { c.deviceId = deviceId; return this; }
        public Builder setAppVersion(String appVersion) { c.appVersion = appVersion; return this; }
        public Builder setUpdateVersionCode(String code) { c.updateVersionCode = code; return this; }
        public Builder setChannel(String channel) { c.channel = channel; return this; }
        public Builder setReportEnabled(boolean on) { c.reportEnabled = on; return this; }
        public Builder setCollectEnabled(boolean on) { c.collectEnabled = on; return this; }
        public Builder setExceptionEnabled(boolean on) { c.exceptionEnabled = on; return this; }
        public Builder setTrafficEnabled(boolean on) { c.trafficEnabled = on; return this; }
        public Builder setDelayMillis(long millis) { c.delayMillis = millis; return this; }
        public Builder setCustomParams(JSONObject params) { c.customParams = params; return this; }
        public Builder setDynamicParams(DynamicParams params) { c.dynamicParams = params; return this; }
        public Builder addWidget(MonitorWidget widget) { c.widgets.add(widget); return this; }
        public Builder setSettingsUrls(List<String> urls) { c.settingsUrls = urls; return this; }
        public Builder setCollectUrls(List<String> urls) { c.collectUrls = urls; return this; }
        public Builder setExceptionUrls(List<String> urls) { c.exceptionUrls = urls; return this; }

        public MonitorConfig build() {
            return c;
        }
    }
}
