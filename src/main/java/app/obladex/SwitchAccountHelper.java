/*
 * Switches the signed-in account to a given account id through the account API and turns the API's
 * callback into a Resource<TTSwitchAccountResponse> for one ResultCallback. Both the success and
 * error paths wrap the response with Resource.success. Callers therefore tell the outcomes apart
 * by the response message ("success" or "fail") and by data.error_code. Error responses also carry
 * a detailErrorInfo copied from the API result.
 */
package app.obladex;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.api.TTDetailErrorInfo;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;

import app.telvivel.SwitchAuthCallback;
import app.telvivel.SwitchAuthResult;
import app.telvivel.AccountApiFactory;

import timber.log.Timber;

public class SwitchAccountHelper {

    public interface ResultCallback {
        void onResult(Resource<TTSwitchAccountResponse> resource);
    }

    /**
     * The id is sent as its decimal string, so 42 becomes "42". When the API passes a null result,
     * resultCallback is not called.
     */
    public static void startSwithAccount(final long ttAccountId, final ResultCallback resultCallback) {
        AccountApiFactory.createBDAccountApi(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                .switchAuth(ttAccountId + "", new SwitchAuthCallback() {
            @Override
            public void onSuccess(SwitchAuthResult result) {
                if (result != null) {
                    TTSwitchAccountResponse switchAccountResponse = new TTSwitchAccountResponse();
                    // On success, error_code and description are still copied from the result, so
                    // a caller can see the API's own error fields next to the "success" message.
                    switchAccountResponse.message = "success";
                    switchAccountResponse.data = switchAccountResponse.new Data();
                    switchAccountResponse.data.error_code = result.error;
                    switchAccountResponse.data.description = result.errorMsg;
                    // captcha is set to an empty string on this path.
                    switchAccountResponse.data.captcha = "";
                    Resource<TTSwitchAccountResponse> resource = Resource.success(switchAccountResponse);
                    resultCallback.onResult(resource);
                }
            }

            @Override
            public void onError(SwitchAuthResult result, int errorCode) {
                if (result != null) {
                    TTSwitchAccountResponse switchAccountResponse = new TTSwitchAccountResponse();
                    switchAccountResponse.message = "fail";
                    switchAccountResponse.data = switchAccountResponse.new Data();
                    // data.error_code takes the errorCode argument, while
                    // detailErrorInfo.errorCode below takes result.error, so the two can differ.
                    switchAccountResponse.data.error_code = errorCode;
                    // Detail code -100030 replaces the description with the localized
                    // certificate-date text and ignores result.errorMsg.
                    if (result.mDetailErrorCode == -100030) {
                        switchAccountResponse.data.description = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid);
                    } else {
                        // For -1005 with an empty message, the network-error string is written
                        // back into result.errorMsg, so it also ends up in
                        // detailErrorInfo.errorMsg below.
                        if (errorCode == -1005 && TextUtils.isEmpty(result.errorMsg)) {
                            result.errorMsg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        }
                        switchAccountResponse.data.description = result.errorMsg;

                    }
                    Timber.tag("gsdk").e("switch_account error," + errorCode + ",msg:" + result.mDetailErrorMsg);
                    switchAccountResponse.data.captcha = "";
                    // The next four lines overwrite every field set by this constructor with
                    // values from result.
                    switchAccountResponse.detailErrorInfo = new TTDetailErrorInfo(0, "", 0, "");
                    switchAccountResponse.detailErrorInfo.errorCode = result.error;
                    switchAccountResponse.detailErrorInfo.errorMsg = result.errorMsg;
                    switchAccountResponse.detailErrorInfo.detailErrorCode = result.mDetailErrorCode;
                    switchAccountResponse.detailErrorInfo.detailErrorMsg = result.mDetailErrorMsg;
                    Resource<TTSwitchAccountResponse> resource = Resource.success(switchAccountResponse);
                    resultCallback.onResult(resource);
                }
            }
        });
    }


}
