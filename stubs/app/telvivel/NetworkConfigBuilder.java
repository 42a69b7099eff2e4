// Stand-in for the maker's account (passport) SDK (not served by any registry): its token network settings.
package app.telvivel;

import java.util.ArrayList;
import java.util.List;

/** Token settings of the passport network: refresh interval, request signing, token hosts. */
public class NetworkConfigBuilder {
    long updateInterval;
    boolean tokenSign;
    final List<String> hosts = new ArrayList<>();

    public NetworkConfigBuilder setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
        return this;
    }

    public NetworkConfigBuilder setTokenSign(boolean tokenSign) {
        this.tokenSign = tokenSign;
        return this;
    }

    public NetworkConfigBuilder addHostList(List<String> hostList) {
        hosts.addAll(hostList);
        return this;
    }
}
