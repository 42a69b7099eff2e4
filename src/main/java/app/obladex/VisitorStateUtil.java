/*
 * Tracks whether the current user is a visitor in the is_visitor shared preference.
 * checkVisitorUpgrade asks the account API and stores the isVisitor flag from a successful reply;
 * on error code 1011 it stores true. Each reported success and each error is also sent as a JSON
 * monitor log. isVisitor reads the flag and returns true when nothing has been stored.
 */
package app.obladex;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import app.telvivel.AccountApiFactory;
import app.telvivel.VisitorUpgradeCallback;
import app.telvivel.VisitorUpgradeResult;

import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class VisitorStateUtil {


    public static void checkVisitorUpgrade(Map<String, String> params) {
        AccountApiFactory.createBDAccountApi(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                .checkVisitorUpgrade(params, new VisitorUpgradeCallback<VisitorUpgradeResult>() {
            @Override
            public void onSuccess(VisitorUpgradeResult visitorUpgradeResult) {
                // A null result, or one whose success is false, changes nothing and sends no
                // monitor log.
                if (visitorUpgradeResult != null && visitorUpgradeResult.success) {
                    SpUtil.setSharedPreferences("is_visitor", visitorUpgradeResult.isVisitor, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    Timber.tag("gsdk").e("checkVisitorUpgrade success:" + visitorUpgradeResult.isVisitor);
                    try {
                        // JSONObject.put throws the checked JSONException, hence the catch. A
                        // failure only logs and skips the monitor event.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("errorCode", 0);
                        jsonObject.put("errorMsg", "success");
                        jsonObject.put("isVisitor", visitorUpgradeResult.isVisitor);
                        jsonObject.put("module", "checkVisitorUpgrade");
                        AccountMonitor.sendMonitorCommonLog(jsonObject);
                    } catch (Exception e) {
                        Timber.tag("gsdk").e(e);
                    }
                }
            }

            @Override
            public void onError(VisitorUpgradeResult visitorUpgradeResult, int errorCode) {
                // A null result leaves errorMsg as an empty string rather than null in the log and
                // the monitor payload.
                String errorMsg = "";
                if (visitorUpgradeResult != null) {
                    errorMsg = visitorUpgradeResult.errorMsg;
                }
                Timber.tag("gsdk").w("checkVisitorUpgrade error:" + errorCode + "," + errorMsg);
                // Only code 1011 updates the preference; other errors leave the stored flag as it
                // was.
                if (errorCode == 1011) {
                    SpUtil.setSharedPreferences("is_visitor", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("errorCode", errorCode);
                    jsonObject.put("errorMsg", errorMsg);
                    jsonObject.put("module", "checkVisitorUpgrade");
                    AccountMonitor.sendMonitorCommonLog(jsonObject);
                } catch (Exception e) {
                    Timber.tag("gsdk").e(e);
                }
            }
        });
    }

    public static boolean isVisitor() {
        // The default is true, so a user with no stored flag counts as a visitor.
        return SpUtil.getSharedPreferences("is_visitor", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), true);
    }

    public static void changeVisitorState(boolean isVisitor) {
        SpUtil.setSharedPreferences("is_visitor", !isVisitor, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
    }

}
