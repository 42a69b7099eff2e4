// Stand-in for the maker's account (passport) SDK (not served by any registry): its account API.
package app.telvivel;

import java.util.Map;

/** Passport account calls. The passport service is not part of this SDK build, so each call reports it unavailable. */
public class BdAccountApi {
    BdAccountApi() {
    }

    public void switchAuth(String userId, SwitchAuthCallback callback) {
        callback.onError(ErrorResult2.unavailable(new SwitchAuthResult()), ErrorResult2.UNAVAILABLE);
    }

    public void checkVisitorUpgrade(Map<String, String> params, VisitorUpgradeCallback<VisitorUpgradeResult> callback) {
        callback.onError(ErrorResult2.unavailable(new VisitorUpgradeResult()), ErrorResult2.UNAVAILABLE);
    }

    public void bindVisitorAccount(BindVisitorCallback callback) {
        callback.onError(ErrorResult2.unavailable(new BindVisitorResult()), ErrorResult2.UNAVAILABLE);
    }
}
