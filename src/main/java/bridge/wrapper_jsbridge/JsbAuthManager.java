/*
 * Fetches per-key bridge authorization rules from a remote service and stores them in
 * JsbAuthConfig. requestAuth reads settings through BridgeService, builds a JSON request naming
 * the access key and the auth channel, and sends it asynchronously. The response callback walks
 * the nested reply and puts a list of AuthRule objects for each content key. Two volatile flags
 * coordinate calls: requesting blocks new requests while one is pending, and once authorized is
 * set, every later call returns at once. Synchronous failures are logged and reported to
 * BridgeMonitor.
 */
package bridge.wrapper_jsbridge;

import android.text.TextUtils;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import bridge.wrapper_service_manager.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsbAuthManager {
    private static final String TAG = "as";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_STATUS = "status";
    /**
     * Channel name sent in the request; the reply must carry the same name.
     */
    private static final String KEY_AUTH_CHANNEL = "_jsb_auth";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_PACKAGE_TYPE = "package_type";
    private static final String KEY_PACKAGES = "packages";
    private static final String KEY_DATA = "data";
    private static final String KEY_CONTENT = "content";
    // 每个方法级别的鉴权规则
    private static final String KEY_PATTERN = "pattern";
    private static final String KEY_GROUP = "group";
    private static final String KEY_INCLUDED_METHODS = "included_methods";
    private static final String KEY_EXCLUDED_METHODS = "excluded_methods";

    /**
     * jsb 的配置类型
     */
    private static final int PACKAGE_TYPE_AUTH = 3;

    /**
     * Set only after a reply has been fully parsed; nothing in this class clears it.
     */
    private volatile boolean authorized;
    /**
     * True from the start of a request until it ends; every path after it is set clears it again,
     * and on the enqueue path the callbacks do so.
     */
    private volatile boolean requesting;

    private JsbAuthManager() {
    }

    /**
     * The holder class is loaded, and INSTANCE created, only on the first getInstance call, and
     * class initialization runs once.
     */
    static class InstanceHolder {
        private static final JsbAuthManager INSTANCE = new JsbAuthManager();

        private InstanceHolder() {
        }
    }

    public static JsbAuthManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns at once if already authorized or if a request is pending; otherwise it starts one
     * request and returns before the reply arrives.
     */
    public void requestAuth() {
        if (authorized) {
            return;
        }

        if (requesting) {
            return;
        }

        // Set before any lookups, so a second call made meanwhile returns early.
        requesting = true;

        // Start time for the elapsed-time figure reported if setup throws.
        final long beginTs = System.currentTimeMillis();
        try {
            final BridgeService bridgeService = ServiceLocator.getService(BridgeService.class);
            // BridgeService supplies the aid, version, device id and access key through
            // initBridgeLazyConfig.
            if (null != bridgeService) {
                final BridgeLazyConfig bridgeLazyConfig = bridgeService.initBridgeLazyConfig();
                if (null != bridgeLazyConfig) {
                    // Checked only after both lookups succeed. When auth is disabled, the method
                    // returns without a log and with authorized still false, so a later call tries
                    // again.
                    if (!JsbAuthConfig.getInstance().isAuthEnabled()) {
                        requesting = false;
                        return;
                    }

                    // A new service proxy is built on every request attempt.
                    final JsbAuthApi service = RetrofitUtils.createOkService("https://jsb.snssdk.com/", JsbAuthApi.class);
                    final String accessKey = bridgeLazyConfig.getAccessKey();

                    // Request body shape:
                    // {"common":{"aid":..,"app_version":..,"device_id":..,"os":0},"deployment":{<accessKey>:[{"local_version":0,"channel":"_jsb_auth"}]}}.
                    JsonObject jsonObject = new JsonObject();

                    JsonObject jsonCommon = new JsonObject();
                    jsonCommon.addProperty("aid", bridgeLazyConfig.getAid());
                    jsonCommon.addProperty("app_version", bridgeLazyConfig.getAppVersion());
                    jsonCommon.addProperty("device_id", bridgeLazyConfig.getDeviceId());
                    jsonCommon.addProperty("os", 0);
                    jsonObject.add("common", jsonCommon);

                    JsonObject jsonDeployment = new JsonObject();

                    JsonObject jsonAuth = new JsonObject();
                    jsonAuth.addProperty("local_version", 0);
                    jsonAuth.addProperty("channel", KEY_AUTH_CHANNEL);

                    JsonArray jsonChannel = new JsonArray();
                    jsonChannel.add(jsonAuth);

                    // The access key is used as a property name, and the reply is looked up under
                    // the same key.
                    jsonDeployment.add(accessKey, jsonChannel);

                    jsonObject.add("deployment", jsonDeployment);

                    service.requestAuth(jsonObject).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, SsResponse<String> response) {
                            // Logged for any response that reaches onResponse, before the body is
                            // checked.
                            BridgeLog.INSTANCE.log(TAG, "auth 请求成功: ");
                            // Cleared first, so a retry is possible whatever the parse result.
                            requesting = false;
                            // Expected reply:
                            // {"status":0,"data":{"packages":{<accessKey>:[{"channel":"_jsb_auth","package_type":3,"content":{<key>:[rule,
                            // ...]}}]}}}. Each missing level is logged and leaves authorized
                            // false.
                            String body = response.body();

                            if (!StringUtil.isEmpty(body)) {
                                try {
                                    JSONObject jsonResponse = new JSONObject(body);
                                    String message = jsonResponse.optString(KEY_MESSAGE);
                                    // Read only for the failure log message.
                                    int status = jsonResponse.optInt(KEY_STATUS);

                                    if (isSuccess(jsonResponse)) {
                                        JSONObject responseData = jsonResponse.optJSONObject(KEY_DATA);
                                        if (null != responseData) {
                                            JSONObject responsePackages = responseData.optJSONObject(KEY_PACKAGES);
                                            if (null != responsePackages) {
                                                JSONArray responseContent = responsePackages.optJSONArray(accessKey);
                                                if (null != responseContent && responseContent.length() > 0) {
                                                    // Only the first element of the key's array is
                                                    // examined; the others are ignored.
                                                    JSONObject accessKeys = responseContent.optJSONObject(0);
                                                    if (null != accessKeys) {
                                                        String channel = accessKeys.optString(KEY_CHANNEL);
                                                        int packageType = accessKeys.optInt(KEY_PACKAGE_TYPE);
                                                        // Both the type and the channel must match; a reply
                                                        // for another channel or type is logged and ignored.
                                                        if (packageType == PACKAGE_TYPE_AUTH && TextUtils.equals(channel, KEY_AUTH_CHANNEL)) {
                                                            JSONObject content = accessKeys.optJSONObject(KEY_CONTENT);
                                                            // content may be absent; optJSONObject then returns
                                                            // null, which is logged and leaves authorized false.
                                                            if (null == content) {
                                                                BridgeLog.INSTANCE.log(TAG, "auth 请求成功，但是 content 为空");
                                                                return;
                                                            }
                                                            // Each content key gets its own rule list; a key
                                                            // whose value is not an array is logged and skipped.
                                                            Iterator<String> keys = content.keys();
                                                            while (keys.hasNext()) {
                                                                String key = keys.next();
                                                                JSONArray authRuleArray = content.optJSONArray(key);
                                                                if (null != authRuleArray) {
                                                                    // A new list per key, so rules from different keys
                                                                    // never mix.
                                                                    final List<AuthRule> authRules = new ArrayList<>();
                                                                    for (int i = 0; i < authRuleArray.length(); ++i) {
                                                                        AuthRule authRule = new AuthRule();
                                                                        // get throws JSONException for a null element. The
                                                                        // catch below then ends parsing, keeping the lists
                                                                        // already stored for earlier keys and leaving
                                                                        // authorized false.
                                                                        JSONObject rule = (JSONObject) authRuleArray.get(i);
                                                                        if (null != rule) {
                                                                            String pattern = rule.optString(KEY_PATTERN);
                                                                            String group = rule.optString(KEY_GROUP);
                                                                            authRule.setPattern(pattern);
                                                                            authRule.setGroup(group);

                                                                            JSONArray includedMethodArray = rule.optJSONArray(KEY_INCLUDED_METHODS);
                                                                            // A missing method list is logged, and the rule is
                                                                            // still kept; its setter is simply not called.
                                                                            if (null != includedMethodArray) {
                                                                                final List<String> includedMethods = new ArrayList<>();
                                                                                for (int j = 0; j < includedMethodArray.length(); ++j) {
                                                                                    includedMethods.add(includedMethodArray.optString(j));
                                                                                }
                                                                                authRule.setIncludedMethods(includedMethods);
                                                                            } else {
                                                                                BridgeLog.INSTANCE.log(TAG, "auth 请求成功，但是 includedMethodArray 为空");
                                                                            }

                                                                            JSONArray excludedMethodArray = rule.optJSONArray(KEY_EXCLUDED_METHODS);
                                                                            if (null != excludedMethodArray) {
                                                                                final List<String> excludedMethods = new ArrayList<>();
                                                                                for (int j = 0; j < excludedMethodArray.length(); ++j) {
                                                                                    excludedMethods.add(excludedMethodArray.optString(j));
                                                                                }
                                                                                authRule.setExcludedMethods(excludedMethods);
                                                                            } else {
                                                                                BridgeLog.INSTANCE.log(TAG, "auth 请求成功，但是 excludedMethodArray 为空");
                                                                            }

                                                                            authRules.add(authRule);
                                                                        }
                                                                    }
                                                                    // Stores the list under the content key in
                                                                    // JsbAuthConfig's rule map, even when the array held
                                                                    // no rules.
                                                                    JsbAuthConfig.getInstance().getAuthRules().put(key, authRules);
                                                                } else {
                                                                    BridgeLog.INSTANCE.log(TAG, "auth 请求成功，但是 authRules 为空");
                                                                }
                                                            }

                                                            // Reached even when content had no keys, so an empty
                                                            // content object still marks the manager authorized.
                                                            authorized = true;
                                                        } else {
                                                            BridgeLog.INSTANCE.log(TAG, "auth 请求成功，但不属于鉴权用的域名列表");
                                                        }
                                                    } else {
                                                        BridgeLog.INSTANCE.log(TAG, "auth 请求成功，但是 accessKeys 为空");
                                                    }
                                                } else {
                                                    BridgeLog.INSTANCE.log(TAG, "auth 请求成功，但是 responseContent 为空");
                                                }
                                            } else {
                                                BridgeLog.INSTANCE.log(TAG, "auth 请求成功，但是 packages 为空");
                                            }
                                        } else {
                                            BridgeLog.INSTANCE.log(TAG, "auth 请求成功，但是 data 为空");
                                        }
                                    } else {
                                        BridgeLog.INSTANCE.log(TAG, "auth 请求成功，但是返回结果不 success，message = " + message + " status = " + status);
                                    }
                                } catch (JSONException e) {
                                    // A malformed body or a null array element ends here with only
                                    // a stack trace. requesting is already false, so a later
                                    // requestAuth call retries.
                                    e.printStackTrace();
                                }
                            } else {
                                BridgeLog.INSTANCE.log(TAG, "auth 请求成功，但是内容为空");
                            }
                        }

                        // On a transport failure this clears requesting so a later call can retry;
                        // nothing is reported to BridgeMonitor here.
                        @Override
                        public void onFailure(Call<String> call, Throwable throwable) {
                            requesting = false;
                            BridgeLog.INSTANCE.log(TAG, "auth 请求异常: " + throwable.getMessage());
                        }
                    });
                } else {
                    requesting = false;
                    BridgeLog.INSTANCE.log(TAG, "bridgeLazyConfig == null");
                }
            } else {
                requesting = false;
                BridgeLog.INSTANCE.log(TAG, "bridgeService == null");
            }
        } catch (Throwable throwable) {
            // Handles errors thrown while building or enqueuing the request. It clears requesting
            // and passes 1, the method name, the elapsed milliseconds and the message to
            // BridgeMonitor; e.g. a failure 40 ms after the start reports auth_error_time_cost 40.
            requesting = false;
            BridgeLog.INSTANCE.log(TAG, "auth 请求异常: " + throwable.getMessage());

            final String methodName = "requestAuth";
            final String errorMsg = "auth 请求异常: " + throwable.getMessage();
            long finishTs = System.currentTimeMillis();
            JSONObject time_cost = new JSONObject();
            JsonUtils.optPut(time_cost, "auth_error_time_cost", finishTs - beginTs);

            JSONObject category = new JSONObject();
            JsonUtils.optPut(category, "error_msg", errorMsg);

            BridgeMonitor.INSTANCE.reportStatus(1, methodName, time_cost, category);
        }
    }

    /**
     * Only status 0 counts as success; a missing status reads as -1 and fails.
     */
    private static boolean isSuccess(JSONObject response){
        return null != response && response.optInt(KEY_STATUS, -1) == 0;
    }
}
