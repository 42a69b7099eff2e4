/*
 * Holds one process-wide set of cloud control data and answers feature and URL questions from it.
 * The constructor wires a CloudRepository into a CloudLiveDataHolder and observes its LiveData
 * forever. Each emitted Resource updates cloudData, requestSucceeded and requestInFlight in
 * onResourceChanged. refresh() starts a load through the holder, guarded by requestInFlight, and
 * network-available callbacks retry it a limited number of times while no load has succeeded.
 * fetchProtocolAddress runs a separate direct request and, when that request fails, falls back to
 * the last row stored in the database. cloudData starts as locally built default data, so getters
 * that read it without a null check have a value from construction on.
 */
package sdk.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.cloud.CloudApi;
import com.bytedance.ttgame.module.cloud.RequestCloudResponse;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeManager;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CloudConfigManager implements NetworkChangeReceiver.INetworkAvailable {

    /**
     * Caps connectivity-driven refreshes: isAvailable compares retryCount with it, so at most two
     * refreshes come from network callbacks.
     */
    private static final int MAX_AVAILABLE_RETRIES = 2;
    static final int NETWORK_POOL_INDEX = 4;
    /**
     * Executor index used here for observer registration off the main thread, and by
     * CloudRepository as the second executor of its NetworkBoundResource.
     */
    static final int DEFAULT_POOL_INDEX = 3;
    /**
     * Fallback for getZbProtocolUrl and for the default data when the cloud value is missing or
     * empty.
     */
    public static final String DEFAULT_ZB_PROTOCOL_URL = "https://static.example/obj/wgame/index.html";

    private static CloudConfigManager instance;
    /**
     * Static and never reset in this class, so the retry budget counts across the whole process.
     */
    private static int retryCount;

    private CloudLiveDataHolder cloudTrigger;
    private RequestCloudData cloudData;
    /**
     * Reflects the last finished load: true only for SUCCESS with non-null data, and false after
     * ERROR or after a SUCCESS with null data.
     */
    private boolean requestSucceeded = false;
    /**
     * Only stored and returned through setManualFlag and getManualFlag; nothing in this class acts
     * on it.
     */
    private boolean manualFlag = false;
    /**
     * Set by refresh before a load is triggered and cleared by onResourceChanged once a status
     * other than LOADING arrives. While it is true, further refreshes and network retries are
     * ignored.
     */
    private boolean requestInFlight = false;

    /**
     * Resolved during field initialization, before the constructor body runs, because the
     * constructor immediately asks it for the DAO.
     */
    private IDatabaseService databaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);

    /**
     * Double-checked lazy creation. The first call also registers the network receiver and starts
     * observing cloud data, so it must come after the module services it reads are available.
     */
    public static CloudConfigManager getInstance() {
        if (instance == null) {
            synchronized (CloudConfigManager.class) {
                if (instance == null) {
                    instance = new CloudConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Non-null data always replaces cloudData, whatever the status. Example: LOADING with data
     * updates cloudData but leaves requestInFlight true; a later SUCCESS with null data keeps that
     * cloudData yet sets requestSucceeded to false and clears requestInFlight.
     */
    private void onResourceChanged(Resource resource) {
        if (resource == null) {
            return;
        }
        // keep the latest non-null data
        if (resource.data != null) {
            cloudData = (RequestCloudData) resource.data;
        }
        switch (resource.status) {
            case SUCCESS:
                if (resource.data != null) {
                    requestSucceeded = true;
                } else {
                    requestSucceeded = false;
                }
                break;
            case ERROR:
                requestSucceeded = false;
                break;
            default:
                break;
        }
        if (resource.status != Resource.Status.LOADING) {
            // the request is finished once it is no longer loading
            requestInFlight = false;
        }

    }


    /**
     * If building the DAO, repository or holder throws, the exception is logged and cloudTrigger
     * stays null. refresh then does nothing, and only the default data remains.
     */
    private CloudConfigManager() {
        // register network receiver
        NetworkChangeManager.getInstance().register(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), this);

        try {
            RequestCloudDao cloudDao = databaseService.requestCloudDao();
            // repository for db and retrofit
            CloudRepository cloudRepository = new CloudRepository(cloudDao);
            // CloudLiveDataHolder is transformed by cloudRepository
            cloudTrigger = new CloudLiveDataHolder(cloudRepository);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }

        final Observer<Resource<RequestCloudData>> observer = this::onResourceChanged;

        if (cloudTrigger != null) {
            // Register observer must be done on the main thread
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                cloudTrigger.getCloudLiveData().observeForever(observer);
            } else {
                // From a background thread, registration is handed to executor DEFAULT_POOL_INDEX
                // and happens later, so the observer may not be attached yet when getInstance
                // returns.
                ExecutorManager.getInstance().getExecutor(DEFAULT_POOL_INDEX).execute(new Runnable() {
                    @Override
                    public void run() {
                        cloudTrigger.getCloudLiveData().observeForever(observer);
                    }
                });
            }
        }
        // Default data stays in place until the observer or fetchProtocolAddress replaces it;
        // getters such as getProtocolUrl, getLogoUrl and isPassEmulator dereference cloudData
        // without a null check.
        cloudData = createDefaultCloudData();
    }

    /**
     * default cloudData
     */
    private RequestCloudData createDefaultCloudData() {
        // display_visitor and pass_emulator both copy the SDK config's isNeedVisitor, and the
        // numeric gates start at 0. little_helper is the text "false" because isLittleHelper
        // compares strings.
        RequestCloudData defaultCloudData = new RequestCloudData();
        defaultCloudData.logoUrl = "";
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        defaultCloudData.protocolUrl = ProtocolUrlProvider.getUserAgreementUrl(context);
        defaultCloudData.policyUrl = ProtocolUrlProvider.getPrivacyPolicyUrl(context);
        defaultCloudData.zbProtocolUrl = DEFAULT_ZB_PROTOCOL_URL;
        defaultCloudData.little_helper = "false";
        defaultCloudData.display_visitor = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isNeedVisitor;
        defaultCloudData.unlimited_visitor_status = false;
        defaultCloudData.multi_bind_status = false;
        defaultCloudData.game_net_quality_report = false;
        defaultCloudData.pass_emulator = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isNeedVisitor;
        defaultCloudData.display_visitor_conf = true;
        defaultCloudData.gateType = 0;
        defaultCloudData.ageLimit = 0;
        defaultCloudData.gateCD = 0;
        defaultCloudData.pass_emulator_payment = true;

        return defaultCloudData;
    }

    public void refresh() {
        // Starts one load. requestInFlight is set before triggering, so a second call or a network
        // callback arriving before the result is ignored; only onResourceChanged clears it.
        if (cloudTrigger != null && !requestInFlight) {
            requestInFlight = true;
            cloudTrigger.triggerRefresh();
        }
    }


    /**
     * 拉取隐私政策链接
     */
    public void fetchProtocolAddress(ICloudServiceCallback<ProtocolAddressData> callback) {
        // Requests cloud data directly, outside the LiveData pipeline and its in-flight flag, and
        // every branch answers through callback.onSuccess. Three cases read the last stored row
        // instead: a null, unsuccessful or bodyless response; a body whose code is not 0 or whose
        // data is null; and a transport failure. The answer may arrive on the call's callback
        // thread or, after a database fallback, on the AsyncTask pool.
        CloudApi cloudApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).
                createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(CloudApi.class);
        // The only query parameter is the SDK config's channel op, the same key CloudRepository
        // sends.
        Map<String, String> map = new HashMap<>();
        map.put("channel_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
        Call<RequestCloudResponse> cloudDataCall = cloudApi.requestCloudWithCall(map);
        cloudDataCall.enqueue(new Callback<RequestCloudResponse>() {
            @Override
            public void onResponse(Call<RequestCloudResponse> c, SsResponse<RequestCloudResponse> response) {
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    // 网络请求异常 从数据库查询
                    queryLastCloudData(new ICallback<RequestCloudData>() {
                        @Override
                        public void onFailed(@Nullable RequestCloudData data) {
                            applyFallback(data);
                        }

                        @Override
                        public void onSuccess(@Nullable RequestCloudData data) {
                            applyData(data);
                        }

                        // A stored row replaces the shared cloudData before the answer is built,
                        // so later getters see it too.
                        public void applyData(@Nullable RequestCloudData data) {
                            // 赋值给当前数据
                            cloudData = data;
                            callback.onSuccess(buildProtocolAddressData());
                        }

                        // No stored row: cloudData is left as it was and the answer is built from
                        // it.
                        public void applyFallback(@Nullable RequestCloudData data) {
                            callback.onSuccess(buildProtocolAddressData());
                        }
                    });
                } else {
                    // 网络得到响应
                    RequestCloudResponse cloudResponse = response.body();
                    // Only code 0 with non-null data counts as success. That data replaces
                    // cloudData directly and is not written to the database here.
                    if (cloudResponse != null && cloudResponse.code == 0 && cloudResponse.data != null) {
                        cloudData = cloudResponse.data;
                        callback.onSuccess(buildProtocolAddressData());
                    } else {
                        // 业务异常
                        queryLastCloudData(new ICallback<RequestCloudData>() {
                            @Override
                            public void onFailed(@Nullable RequestCloudData data) {
                                applyFallback(data);
                            }

                            @Override
                            public void onSuccess(@Nullable RequestCloudData data) {
                                applyData(data);
                            }

                            public void applyData(@Nullable RequestCloudData data) {
                                cloudData = data;
                                callback.onSuccess(buildProtocolAddressData());
                            }

                            public void applyFallback(@Nullable RequestCloudData data) {
                                callback.onSuccess(buildProtocolAddressData());
                            }
                        });
                    }

                }
            }

            @Override
            public void onFailure(Call<RequestCloudResponse> c, Throwable t) {
                // 从数据库中取有效数据
                queryLastCloudData(new ICallback<RequestCloudData>() {
                    @Override
                    public void onFailed(@Nullable RequestCloudData data) {
                        applyFallback(data);
                    }

                    @Override
                    public void onSuccess(@Nullable RequestCloudData data) {
                        applyData(data);
                    }

                    public void applyData(@Nullable RequestCloudData data) {
                        cloudData = data;
                        callback.onSuccess(buildProtocolAddressData());
                    }

                    public void applyFallback(@Nullable RequestCloudData data) {
                        callback.onSuccess(buildProtocolAddressData());
                    }
                });
            }
        });
    }


    public String getProtocolUrl() {
        // A null or empty cloud value falls back to the provider URL, recomputed on each call.
        // buildProtocolAddressData instead passes an empty value through.
        if (TextUtils.isEmpty(cloudData.protocolUrl)) {
            return ProtocolUrlProvider.getUserAgreementUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        }
        return cloudData.protocolUrl;
    }

    public String getPolicyUrl() {
        if (TextUtils.isEmpty(cloudData.policyUrl)) {
            return ProtocolUrlProvider.getPrivacyPolicyUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        }
        return cloudData.policyUrl;
    }

    public boolean isProtocolChecked() {
        return cloudData.protocolCheck;
    }

    public String getLogoUrl() {
        return cloudData.logoUrl;
    }

    public int getIdentityType() {
        return cloudData.identityType;
    }

    public boolean isLittleHelper() {
        // Exact, case-sensitive match: "true" gives true, while "TRUE", "1" or null give false.
        return "true".equals(cloudData.little_helper);
    }

    public boolean shouldDisplayVisitor() {
        // Null-guarded read with a default of true; isVisitorDisplayed reads the same field
        // without the guard.
        return cloudData != null ? cloudData.display_visitor : true;//默认值为true
    }

    /**
     * 云控返回的是否显示游客登录方式
     */
    public boolean isVisitorDisplayed() {
        return cloudData.display_visitor;
    }

    public boolean shouldHideLoginWay3() {
        // Precedence: the SDK config's cleanApp hides this way outright. Otherwise, when cloud
        // data is present, its hide_login_way list decides. The channel substring check applies
        // only when cloudData is null.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null &&
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().cleanApp) {
            return true;
        }

        if (cloudData != null) {
            return isLoginWayHidden(3);
        }

        return isKuaishouChannel();
    }

    public boolean shouldHideLoginWay4() {
        // Same precedence as shouldHideLoginWay3, testing login way 4.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null &&
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().cleanApp) {
            return true;
        }

        if (cloudData != null) {
            return isLoginWayHidden(4);
        }

        return isKuaishouChannel();
    }

    private boolean isLoginWayHidden(int loginWay) {
        // A null or empty hide_login_way hides nothing. Example: a list holding 3 hides way 3 but
        // not way 4.
        if (cloudData == null || cloudData.hide_login_way == null || cloudData.hide_login_way.size() <= 0) {
            return false;
        }

        return cloudData.hide_login_way.contains(loginWay);
    }

    public List<Integer> getLoginList() {
        // Returns the field from cloudData as it is; a new empty list is returned only when
        // cloudData is null.
        if (cloudData != null) {
            return cloudData.loginList;
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * 先判断云控，确定没有云控数据后再判断channelId
     */
    private boolean isKuaishouChannel() {
        // True only when the link channel read through the app context is non-empty and contains
        // the substring tested below; an empty or null channel gives false.
        String channelId = ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .getPangoLinkChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        return !TextUtils.isEmpty(channelId) && channelId.contains("kuaishou");
    }

    public void setManualFlag(boolean flag) {
        manualFlag = flag;
    }

    public boolean getManualFlag() {
        return manualFlag;
    }

    public String getOneKeyConf() {
        if (cloudData != null) {
            return cloudData.oneKeyConf;
        } else {
            return "";
        }
    }

    /**
     * 检查渠道标识是否为快手
     */
    public boolean checkKuaishouChannel() {
        // Public form of the same substring test that serves as the login-way fallback.
        String channelId = ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .getPangoLinkChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        return !TextUtils.isEmpty(channelId) && channelId.contains("kuaishou");
    }


    public boolean isUnlimitedVisitor() {
        if (cloudData != null) {
            return cloudData.unlimited_visitor_status;
        }
        return false;
    }

    public boolean isMultiBindEnabled() {
        if (cloudData != null) {
            return cloudData.multi_bind_status;
        }
        return false;
    }

    public boolean isCanUnbind() {
        // Defaults without cloudData differ by getter: unbinding is allowed (true), while the
        // visitor and multi-bind flags give false and the limits give 0.
        if (cloudData != null) {
            return cloudData.isCanUnbind;
        }
        return true;
    }

    public int getBindLimit() {
        if (cloudData != null) {
            return cloudData.bindLimit;
        }

        return 0;
    }

    public int getGateType() {
        if (cloudData != null) {
            return cloudData.gateType;
        }
        return 0;
    }

    public int getAgeLimit() {
        if (cloudData != null) {
            return cloudData.ageLimit;
        } else {
            return 0;
        }
    }

    public int getGateCD() {
        if (cloudData != null) {
            return cloudData.gateCD;
        } else {
            return 0;
        }
    }

    public boolean isCleanApp() {
        // Reads cleanApp fresh from the SDK config on every call; a missing config counts as
        // false.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().cleanApp;
        }
        return false;
    }


    public boolean isRequestSucceeded() {
        return requestSucceeded;
    }

    public String getZbProtocolUrl() {
        // Uses the constant both when cloudData is null and when its value is empty.
        if (cloudData != null && !TextUtils.isEmpty(cloudData.zbProtocolUrl)) {
            return cloudData.zbProtocolUrl;
        }
        return DEFAULT_ZB_PROTOCOL_URL;
    }

    /**
     * 是否放宽设备环境检测
     */
    public boolean isPassEmulator() {
        // 拿云控的字段
        return cloudData.pass_emulator;
    }

    public boolean isDisplayVisitorConf() {
        return cloudData.display_visitor_conf;
    }

    public boolean isSuccessful() {
        // Returns the same flag as isRequestSucceeded.
        return requestSucceeded;
    }

    @Override
    public void isAvailable(boolean available) {
        // Example: after two connectivity callbacks have each triggered a refresh that failed,
        // retryCount is 2, so a third callback does nothing even though the data is still missing.
        if (available && retryCount < MAX_AVAILABLE_RETRIES && !requestSucceeded && !requestInFlight) {
            retryCount++;
            refresh();
        }
    }

    /**
     * 当前的云控数据
     */
    public RequestCloudData getCloudData() {
        return cloudData;
    }

    /**
     * 从数据库中查询上次的云控数据
     * 如果没有查到，则将传入的callback 回调给失败。
     */
    private void queryLastCloudData(ICallback<RequestCloudData> callback) {
        // The DAO read runs on the AsyncTask thread pool, so both outcomes call back on a pool
        // thread: onSuccess with the stored row, or onFailed(null) when no row exists.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                RequestCloudData requestCloudData = databaseService.requestCloudDao().getLastWithThread();
                if (requestCloudData != null) {
                    callback.onSuccess(requestCloudData);
                } else {
                    callback.onFailed(null);
                }
            }
        });
    }

    /**
     * 根据当前云控数据构建协议地址，没有数据时使用默认链接
     */
    private ProtocolAddressData buildProtocolAddressData() {
        ProtocolAddressData protocolAddressData = new ProtocolAddressData();
        // Copies the two URLs from cloudData as they are, even when empty; defaults are used only
        // when cloudData itself is null.
        if (cloudData != null) {
            protocolAddressData.userAgreementUrl = cloudData.protocolUrl;
            protocolAddressData.privacyPolicy = cloudData.policyUrl;
        } else {
            // 默认链接
            protocolAddressData.userAgreementUrl = ProtocolUrlProvider.getUserAgreementUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            protocolAddressData.privacyPolicy = ProtocolUrlProvider.getPrivacyPolicyUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        }
        return protocolAddressData;
    }

    public boolean isPassEmulatorPayment() {
        // Defaults to false without cloudData, although createDefaultCloudData sets this field to
        // true.
        if (cloudData != null) {
            return cloudData.pass_emulator_payment;
        } else {
            return false;

        }
    }
}
