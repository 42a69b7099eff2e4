/*
 * Supplies the cloud data LiveData for CloudLiveDataHolder by building a NetworkBoundResource on
 * each loadResource call, with executor 0 and executor DEFAULT_POOL_INDEX. Its hooks read the last
 * stored row from the DAO and allow a network request only when a device id exists. The request
 * sends the channel op as channel_id, and a returned payload is stored under id 1. previousData
 * carries the row seen in shouldFetch to the save step, where changed protocol digits set the
 * updateProtocolTag preference. Each save, and each failure with a body, also sends a
 * login_initialization log event.
 */
package sdk.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.cloud.CloudApi;
import com.bytedance.ttgame.module.cloud.RequestCloudResponse;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import sdk.wrapper_applog.AppLogDevice;

/**
 * The repository that fetches the cloud data from db and remote respectively.
 */
class CloudRepository implements CloudDataSource {

    private static final String TAG = "CloudRepository";
    private final RequestCloudDao cloudDao;
    private final IRetrofit retrofit;
    /**
     * Shared across loads: set by checkProtocolChanged, then read and cleared by persistResponse,
     * or just cleared by handleFailure.
     */
    private RequestCloudData previousData;

    public CloudRepository(RequestCloudDao cloudDao) {
        this.cloudDao = cloudDao;
        // Built once per repository against the server URL and reused by every createCall.
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    @Override
    public LiveData<Resource<RequestCloudData>> loadResource() {
        // A fresh resource per call, so each refresh trigger in the holder runs a complete load.
        return new NetworkBoundResource<RequestCloudData, RequestCloudResponse>(ExecutorManager.getInstance().getExecutor(0), ExecutorManager.getInstance().getExecutor(CloudConfigManager.DEFAULT_POOL_INDEX)) {

            @Override
            protected void onFetchFailed(RequestCloudResponse body) {
                handleFailure(body);
            }

            @Override
            protected void saveCallResult(@NonNull RequestCloudResponse item) {
                persistResponse(item);
            }

            @Override
            protected boolean shouldFetch(@Nullable RequestCloudData data) {
                return checkProtocolChanged(data);
            }

            protected void persistResponse(@NonNull RequestCloudResponse item) {
                // A response with null data is ignored. Otherwise the new data is compared with
                // previousData before it is cleared, a success log with code "0" is sent, and id
                // is forced to 1 so every save uses the same key. An insert exception is logged
                // and dropped.
                if (item.data != null) {
                    notifyProtocolChanged(item.data, previousData);
                    previousData = null;
                    sendLoginInitLog(null, null);
                    item.data.id = 1;
                    try {
                        cloudDao.insert(item.data);
                    } catch (Exception e) {
                        Timber.tag(TAG).e(e);
                        e.printStackTrace();
                    }
                }
            }

            protected void handleFailure(RequestCloudResponse body) {
                // Clearing previousData keeps an old row from being compared on a later save; a
                // null body sends no log.
                previousData = null;
                if (body != null) {
                    sendLoginInitLog(String.valueOf(body.code), body.message);
                }
            }

            protected boolean checkProtocolChanged(@Nullable RequestCloudData data) {
                // Records the stored row for the next save and allows the network request only
                // when the device id is non-empty.
                previousData = data;
                return !TextUtils.isEmpty(AppLogDevice.getDeviceId());
            }

            @NonNull
            @Override
            protected LiveData<RequestCloudData> loadFromDb() {
                // An empty holder is returned if the DAO throws, so the caller always gets a
                // non-null LiveData.
                LiveData<RequestCloudData> data = new MutableLiveData<>();
                try {
                    data = cloudDao.getLast();
                } catch (Exception e) {
                    Timber.tag(TAG).e(e);
                    e.printStackTrace();
                }
                return data;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<RequestCloudResponse>> createCall() {
                CloudApi cloudApi = retrofit.create(CloudApi.class);
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put("channel_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
                return cloudApi.requestCloud(requestMap);
            }
        }
                .asLiveData();
    }

    /**
     * 协议链接的版本变化时记录更新标记
     *
     * @param cloudData   数据结构  云控数据
     * @param lastSuccess 数据结构  之前最新的云控数据
     */
    private void notifyProtocolChanged(RequestCloudData cloudData, RequestCloudData lastSuccess) {
        // With no earlier row there is nothing to compare, so a first save never sets the flag.
        if (lastSuccess == null) {
            return;
        }

        try {
            // Joins the first long digit run of the policy URL and of the protocol URL, for the
            // new data and for the old. Example: new runs 12345678 and none give "123456780"; if
            // the old pair gives "123456789", the two differ and updateProtocolTag becomes true. A
            // null URL throws inside the matcher and is logged as a warning.
            String lastProtocolVersion = extractVersionDigits(cloudData.policyUrl);
            lastProtocolVersion += extractVersionDigits(cloudData.protocolUrl);
            String curProtocolVersion = extractVersionDigits(lastSuccess.policyUrl);
            curProtocolVersion += extractVersionDigits(lastSuccess.protocolUrl);
            if (!lastProtocolVersion.equals(curProtocolVersion)) {
                SpUtil.setSharedPreferences("updateProtocolTag", true,
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }
        } catch (Exception e) {
            Timber.tag(TAG).w(e);
        }
    }

    private String extractVersionDigits(String url) {
        // Returns the first run of eight or more digits, or "0" when there is none; a seven-digit
        // run such as 1234567 gives "0".
        Pattern versionPattern = Pattern.compile("[0-9]{8,}");
        Matcher m = versionPattern.matcher(url);
        while (m.find()) {
            return m.group();
        }
        return "0";
    }

    private void sendLoginInitLog(@Nullable String errorCode, @Nullable String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null or empty code becomes "0" and a null or empty message becomes "", so success
            // and failure logs carry the same keys.
            jsonObject.put("error_code", TextUtils.isEmpty(errorCode) ? "0" : errorCode);
            jsonObject.put("error_msg", TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_initialization", jsonObject);

    }
}
