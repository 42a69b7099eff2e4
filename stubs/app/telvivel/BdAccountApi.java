// Stand-in for the maker's account (passport) SDK (not served by any registry): its account API.
package app.telvivel;

import java.util.HashMap;
import java.util.Map;

/** Passport account calls, answered by the passport server on the account host. */
public class BdAccountApi {
    BdAccountApi() {
    }

    /** Switches the passport session to another passport user this device signed in to. */
    public void switchAuth(String userId, SwitchAuthCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        PassportClient.post("/passport/account/switch/", params, (error, message, data) -> {
            SwitchAuthResult result = PassportClient.fill(new SwitchAuthResult(), error, message, data);
            if (error == 0) {
                callback.onSuccess(result);
            } else {
                callback.onError(result, error);
            }
        });
    }

    /** Whether this device still holds a guest account that no platform is bound to. */
    public void checkVisitorUpgrade(Map<String, String> params, VisitorUpgradeCallback<VisitorUpgradeResult> callback) {
        PassportClient.post("/passport/visitor/check_upgrade/", params, (error, message, data) -> {
            VisitorUpgradeResult result = PassportClient.fill(new VisitorUpgradeResult(), error, message, data);
            result.success = error == 0;
            result.isVisitor = data.optBoolean("is_visitor");
            if (error == 0) {
                callback.onSuccess(result);
            } else {
                callback.onError(result, error);
            }
        });
    }

    /** Binds this device's guest account to the signed-in passport user. */
    public void bindVisitorAccount(BindVisitorCallback callback) {
        PassportClient.post("/passport/visitor/bind/", new HashMap<>(), (error, message, data) -> {
            BindVisitorResult result = PassportClient.fill(new BindVisitorResult(), error, message, data);
            if (error == 0) {
                callback.onSuccess(result);
            } else {
                callback.onError(result, error);
            }
        });
    }
}
