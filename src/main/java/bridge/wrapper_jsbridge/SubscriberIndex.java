/*
 * Implementations fill maps passed in by the caller instead of returning new ones.
 */
package bridge.wrapper_jsbridge;

import java.util.Map;

public interface SubscriberIndex {
    void getSubscriberClassMap(Map<String, Class<?>> map);

    void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String baseWhiteList);
}
