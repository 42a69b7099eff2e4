/*
 * Bridges script-side calls to the download service for both single-file and multi-file download
 * tasks. The obtain methods build download configs from JSON, ask the service for a task, store it
 * in one of two maps under its id and return that id. Every later call passes the id back: lookups
 * try the single-task map first, then the multi-task map, and do nothing when neither holds it.
 * Subscribing attaches listener objects that turn task callbacks into JSON events sent on this
 * module's tunnel. The query methods return the same JSON shape synchronously, and deleting a task
 * is the only step that removes it from its map.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.text.TextUtils;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.module.download.api.DownloadConfig;
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig;
import com.bytedance.ttgame.module.download.api.DownloadMultiStatusInfo;
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo;
import com.bytedance.ttgame.module.download.api.IDownloadListener;
import com.bytedance.ttgame.module.download.api.IDownloadMultiListener;
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载代理类（单文件与多文件）
 */
public class DownloadModule implements BaseModule {

    private final static String TAG = "DownloadModule";

    /**
     * Event names used with GBridgeManager.registerEvent and sendEvent: per-file listener
     * callbacks go out under the first, multi-file listener callbacks under the second.
     */
    private static final String DOWNLOADER_EVENT = "downloader_event";
    private static final String DOWNLOADER_MULTI_EVENT = "downloader_multiEvent";

    /**
     * Live tasks keyed by the id the service assigned, kept until deleteDownload removes them;
     * concurrent maps let the puts, gets and removes here run from different threads without
     * external locking.
     */
    private Map<String, IDownloadTask> mDownloadTaskMap = new ConcurrentHashMap<>();
    private Map<String, IDownloadMultiTask> mDownloadMultiTaskMap = new ConcurrentHashMap<>();

    /**
     * Supplies the current activity that each DownloadConfig is built with.
     */
    private IApplicationProvider mGameApplication;

    /**
     * Tunnel name passed to every registerEvent and sendEvent call and returned by
     * getBridgeTunnel.
     */
    private String mTunnel;

    public DownloadModule(String tunnel, IApplicationProvider gameApplication){
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    /**
     * obtain 下载任务
     */
    @GBridgeMethod(callName = "downloader_obtainDownloadTask", sync = true)
    public String obtainDownloadTask(@GBridgeParam("configInfo") JSONObject configJSON){

        // The config is null only when configJSON is null, and it goes to the service as is; the
        // task is then stored under its own id, and that id is the only handle the caller gets for
        // every later call.
        IDownloadTask downloadTask = ComponentsHelper.getComponent(IDownloadService.class).obtainDownloadTask(parseDownloadConfig(configJSON));
        String taskId = downloadTask.getId();
        mDownloadTaskMap.put(taskId, downloadTask);

        return taskId;
    }


    /**
     * obtain 多文件下载任务
     */
    @GBridgeMethod(callName = "downloader_obtainDownloadMultiTask", sync = true)
    public String obtainDownloadMultiTask(@GBridgeParam("multiConfig") JSONObject multiConfigJSON){

        // Configs collected from the "configInfos" array; an entry without a "configInfo" object
        // yields a null config and is skipped.
        List<DownloadConfig> mDownloadConfigList = new ArrayList<>();
        try {
            // optJSONArray gives null when "configInfos" is absent or not an array; length() on
            // null then throws into the catch below, leaving the list empty, and the multi task is
            // still created from it.
            JSONArray mJSONArray = multiConfigJSON.optJSONArray("configInfos");

            for(int i = 0; i < mJSONArray.length(); i++) {
                // getJSONObject throws for an entry that is not an object, which ends the loop:
                // configs gathered before that entry are kept, later ones are lost.
                JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                if (mJSONObject != null){
                    JSONObject downloadConfigJSON = mJSONObject.optJSONObject("configInfo");
                    DownloadConfig downloadConfig = parseDownloadConfig(downloadConfigJSON);
                    if (downloadConfig != null){
                        mDownloadConfigList.add(downloadConfig);
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Missing keys fall back to false for both flags and to an empty string for the name.
        boolean showNotification = multiConfigJSON.optBoolean("showNotification");
        boolean autoResume = multiConfigJSON.optBoolean("autoResume");
        String notificationName = multiConfigJSON.optString("notificationName");
        DownloadMultiConfig downloadMultiConfig = new DownloadMultiConfig.Builder(mDownloadConfigList)
                .showNotification(showNotification)
                .notificationName(notificationName)
                .autoResume(autoResume)
                .build();

        // Stored like a single task but in the multi-task map, so multiSubscribe, multiUnSubscribe
        // and queryDownloadMultiInfo can reach it.
        IDownloadMultiTask downloadMultiTask = ComponentsHelper.getComponent(IDownloadService.class).obtainDownloadMultiTask(downloadMultiConfig);
        String taskId = downloadMultiTask.getId();
        mDownloadMultiTaskMap.put(taskId, downloadMultiTask);

        return taskId;
    }

    /**
     * Converts one config JSON into a DownloadConfig, or returns null for null input. Absent
     * string keys become empty strings, absent numbers 0 and absent booleans false, except
     * retryCount, which defaults to -1.
     */
    private DownloadConfig parseDownloadConfig(JSONObject configJSON){

        if (configJSON == null){
            return null;
        }

        String url = configJSON.optString("URL");
        String fileName = configJSON.optString("fileName");
        String filePath = configJSON.optString("filePath");

        List<String> urlList = null;

        try {
            // "urlLists" is read as a string and parsed again, so both a JSON array and a string
            // holding one are accepted; for example ["u1","","u2"] gives the list [u1, u2], since
            // empty entries are dropped. An empty array, a missing key or a parse failure leaves
            // urlList null.
            String logJSon4UrlList = configJSON.optString("urlLists");
            if (!TextUtils.isEmpty(logJSon4UrlList)){
                JSONArray mJSONArray = new JSONArray(logJSon4UrlList);

                if(mJSONArray.length() != 0){
                    urlList = new ArrayList<>(mJSONArray.length());
                    for (int i = 0; i < mJSONArray.length(); i++) {
                        String data = mJSONArray.optString(i);
                        if(!TextUtils.isEmpty(data)){
                            urlList.add(data);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String md5Value = configJSON.optString("md5Value");
        long expectFileLength = configJSON.optLong("expectFileLength");
        boolean preCheckFileLength = configJSON.optBoolean("preCheckFileLength");
        boolean onlyWifi = configJSON.optBoolean("onlyWifi");
        long throttleNetSpeed = configJSON.optLong("throttleNetSpeed");
        String taskKey = configJSON.optString("taskKey");
        // -1 is used when the key is missing or not a number, unlike the other numeric fields,
        // which default to 0.
        int retryCount = configJSON.optInt("retryCount", -1);
        boolean autoResume = configJSON.optBoolean("autoResume");

        // The builder takes the activity that mGameApplication reports at parse time, so each
        // config is tied to whichever activity is current for that call.
        DownloadConfig downloadConfig = new DownloadConfig.Builder(mGameApplication.getCurrentActivity(), url)
                .setFileName(fileName)
                .setFilePath(filePath)
                .setUrlList(urlList)
                .setMD5(md5Value)
                .setExpectFileLength(expectFileLength)
                .setPreCheckFileLength(preCheckFileLength)
                .setOnlyWifi(onlyWifi)
                .setThrottleNetSpeed(throttleNetSpeed)
                .setTaskKey(taskKey)
                .setRetryCount(retryCount)
                .setAutoResume(autoResume)
                .build();

        return downloadConfig;
    }
    /**
     * 注册下载事件
     */
    @GBridgeMethod(callName = "downloader_subscribe")
    public void subscribe(@GBridgeParam("taskId") String taskId){

        // Single tasks are checked first. A multi task is also accepted here and gets the same
        // per-file listener and event name, whereas multiSubscribe attaches the multi-file
        // listener. Each call creates a new listener carrying the id, which it echoes in every
        // event.
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if(downloadTask != null){
            // The event name is registered on the tunnel before the listener is attached, so it is
            // in place before any callback sends on it.
            GBridgeManager.registerEvent(mTunnel, DOWNLOADER_EVENT);
            downloadTask.subscribe(new DownloadListenerImpl(taskId));
            return;
        }

        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if(downloadMultiTask != null){
            GBridgeManager.registerEvent(mTunnel, DOWNLOADER_EVENT);
            downloadMultiTask.subscribe(new DownloadListenerImpl(taskId));
        }
    }

    /**
     * 注册多文件下载事件
     */
    @GBridgeMethod(callName = "downloader_multiSubscribe")
    public void multiSubscribe(@GBridgeParam("taskId") String taskId){

        // Only the multi-task map is searched, so an id from obtainDownloadTask is ignored here.
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if(downloadMultiTask != null){

            GBridgeManager.registerEvent(mTunnel, DOWNLOADER_MULTI_EVENT);
            downloadMultiTask.subscribeMulti(new DownloadMultiListenerImpl(taskId));
        }

    }

    /**
     * 反注册下载事件
     */
    @GBridgeMethod(callName = "downloader_unSubscribe")
    public void unSubscribe(@GBridgeParam("taskId") String taskId){

        // Detaches the listener set by subscribe from the matching task; the event registration on
        // the tunnel is left as it is.
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if(downloadTask != null){
            downloadTask.unSubscribe();
            return;
        }

        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if(downloadMultiTask != null){
            downloadMultiTask.unSubscribe();
        }
    }

    /**
     * 反注册多文件下载事件
     */
    @GBridgeMethod(callName = "downloader_multiUnSubscribe")
    public void multiUnSubscribe(@GBridgeParam("taskId") String taskId){

        // Calls unSubscribeMulti, which detaches the multi-file listener set by multiSubscribe
        // rather than the one set by subscribe.
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if(downloadMultiTask != null){
            downloadMultiTask.unSubscribeMulti();
        }

    }

    /**
     * 开启下载
     */
    @GBridgeMethod(callName = "downloader_start")
    public void startDownload(@GBridgeParam("taskId") String taskId){

        // Same lookup order as the other task calls: the single map, then the multi map, otherwise
        // a silent no-op.
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if(downloadTask != null){
            downloadTask.start();
            return;
        }

        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if(downloadMultiTask != null){
            downloadMultiTask.start();
        }
    }

    /**
     * 暂停下载
     */
    @GBridgeMethod(callName = "downloader_pause")
    public void pauseDownload(@GBridgeParam("taskId") String taskId){

        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if(downloadTask != null){
            downloadTask.pause();
            return;
        }

        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if(downloadMultiTask != null){
            downloadMultiTask.pause();
        }
    }

    /**
     * 删除下载任务
     */
    @GBridgeMethod(callName = "downloader_delete")
    public void deleteDownload(@GBridgeParam("taskId") String taskId, @GBridgeParam("deleteFile") boolean deleteFile){

        // The task is deleted first and only then dropped from its map; afterwards the id matches
        // nothing here, so later calls with it do nothing. deleteFile is passed straight to the
        // task.
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if(downloadTask != null){
            downloadTask.delete(deleteFile);
            mDownloadTaskMap.remove(taskId);
            return;
        }

        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if(downloadMultiTask != null){
            downloadMultiTask.delete(deleteFile);
            mDownloadMultiTaskMap.remove(taskId);
        }
    }

    /**
     * 查询下载任务信息
     */
    @GBridgeMethod(callName = "downloader_queryDownloadInfo", sync = true)
    public String queryDownloadInfo(@GBridgeParam("taskId") String taskId){
        // An unknown id or a null status leaves this object empty, so the caller gets "{}"; if
        // filling fails partway, the exception is printed and the fields put so far are returned.
        JSONObject mSingleJSONObject = new JSONObject();

        try {
            IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
            addCommonParams(mSingleJSONObject, downloadTask != null ? downloadTask.queryDownloadInfo() : null, taskId, "onQuery");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mSingleJSONObject.toString();
    }

    /**
     * 查询多文件下载任务信息
     */
    @GBridgeMethod(callName = "downloader_queryDownloadMultiInfo", sync = true)
    public String queryDownloadMultiInfo(@GBridgeParam("taskId") String taskId){

        // Only the multi-task map is searched; an unknown id likewise returns "{}".
        JSONObject mJSONObject = new JSONObject();

        try {
            IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
            addMultiParams(mJSONObject, downloadMultiTask != null ? downloadMultiTask.queryDownloadInfo():null, taskId, "onMultiQuery");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mJSONObject.toString();
    }

    /**
     * 限制同时下载任务个数
     */
    @GBridgeMethod(callName = "downloader_setDownloadingTaskCountMax")
    public void setDownloadTaskCountMax(@GBridgeParam("maxTaskCount") int maxTaskCount){

        // Sets a limit for the whole download service, not for one task, so no task id is
        // involved.
        ComponentsHelper.getComponent(IDownloadService.class).setDownlodingTaskCountMax(maxTaskCount);
    }

    /**
     * 获取同时下载任务最大数量
     */
    @GBridgeMethod(callName = "downloader_getDownloadingTaskCountMax", sync = true)
    public int getDownloadTaskCountMax(){

        return ComponentsHelper.getComponent(IDownloadService.class).getDownlodingTaskCountMax();
    }

    /**
     * 限速
     */
    @GBridgeMethod(callName = "downloader_setThrottleNetSpeed")
    public void setThrottleNetSpeed(@GBridgeParam("taskId") String taskId, @GBridgeParam("throttleNetSpeed") long throttleNetSpeed){

        // The speed value is passed to the task unchanged, with the usual single-then-multi
        // lookup.
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if(downloadTask != null){
            downloadTask.setThrottleNetSpeed(throttleNetSpeed);
            return;
        }

        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if(downloadMultiTask != null){
            downloadMultiTask.setThrottleNetSpeed(throttleNetSpeed);
        }
    }

    /**
     * 设置只能wifi下能下载
     */
    @GBridgeMethod(callName = "downloader_setOnlyWifi")
    public void setOnlyWifi(@GBridgeParam("taskId") String taskId, @GBridgeParam("onlyWifi") boolean onlyWifi){

        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if(downloadTask != null){
            downloadTask.setOnlyWifi(onlyWifi);
            return;
        }

        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if(downloadMultiTask != null){
            downloadMultiTask.setOnlyWifi(onlyWifi);
        }
    }

    /**
     * Writes a task status into the given object under the field names the script side reads; a
     * null object or status returns without writing anything. The extra error code and message go
     * into a nested "detailErrorInfo" object, and taskId and eventName come from the caller, not
     * from the status. A JSONException from put propagates to the caller.
     */
    private void addCommonParams(JSONObject mJSONObject, DownloadStatusInfo statusInfo, String taskId, String eventName) throws JSONException {

        if (mJSONObject == null || statusInfo == null) {
            return;
        }

        mJSONObject.put("url", statusInfo.getUrl());
        mJSONObject.put("currentUrl", statusInfo.getCurrentUrl());
        mJSONObject.put("statusCode", statusInfo.getStatus());
        mJSONObject.put("code", statusInfo.getErrorCode());
        mJSONObject.put("message", statusInfo.getErrorMsg());
        mJSONObject.put("downloadedFilePath", statusInfo.getFilePath());
        mJSONObject.put("inputFileName", statusInfo.getFileName());
        mJSONObject.put("downloadedSize", statusInfo.getDownloadedSize());
        mJSONObject.put("totalSize", statusInfo.getTotalSize());
        mJSONObject.put("progress", statusInfo.getProgress());
        mJSONObject.put("taskId", taskId);
        mJSONObject.put("eventName", eventName);

        JSONObject mDetailErrorInfoJSONObject = new JSONObject();

        mDetailErrorInfoJSONObject.put("errorCode", statusInfo.getExtraErrorCode());
        mDetailErrorInfoJSONObject.put("errorMsg", statusInfo.getExtraErrorMsg());

        mJSONObject.put("detailErrorInfo", mDetailErrorInfoJSONObject);
        mJSONObject.put("downloadSpeed", statusInfo.getDownloadSpeed());
    }

    /**
     * Writes the aggregate multi-task status, including counts of downloaded and total files. Once
     * the status is non-null, "failedStatusInfo" is always written: an empty object when there is
     * no failed file, otherwise that file's status filled by addCommonParams with its own task id
     * and the event name "onFailed".
     */
    private void addMultiParams(JSONObject mJSONObject, DownloadMultiStatusInfo statusInfo, String taskId, String eventName) throws JSONException {

        if(mJSONObject == null || statusInfo == null){
            return;
        }

        mJSONObject.put("showNotification", statusInfo.getShowNotification());
        mJSONObject.put("notificationName", statusInfo.getNotificationName());
        mJSONObject.put("statusCode", statusInfo.getStatus());
        mJSONObject.put("progress", statusInfo.getProgress());
        mJSONObject.put("downloadedSize", statusInfo.getDownloadedSize());
        mJSONObject.put("totalSize", statusInfo.getTotalSize());
        mJSONObject.put("downloadSpeed", statusInfo.getDownloadSpeed());
        mJSONObject.put("downloadedFilesCount", statusInfo.getDownloadedFilesCount());
        mJSONObject.put("totalFilesCount", statusInfo.getTotalFilesCount());

        mJSONObject.put("eventName", eventName);
        mJSONObject.put("taskId", taskId);

        DownloadStatusInfo failedStatusInfo = statusInfo.getFailedStatusInfo();
        JSONObject mSingleEventJSONObject = new JSONObject();
        if(failedStatusInfo != null) {
            addCommonParams(mSingleEventJSONObject, failedStatusInfo, failedStatusInfo.getTaskId(), "onFailed");
        }
        mJSONObject.put("failedStatusInfo", mSingleEventJSONObject);

    }

    /**
     * Returns the tunnel given to the constructor, which is also the one events are sent on.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Per-subscription listener that sends each callback as a DOWNLOADER_EVENT carrying the
     * subscribed id and an event name matching the callback; exceptions are printed rather than
     * passed back to the download service.
     */
    class DownloadListenerImpl implements IDownloadListener{

        String taskId;

        DownloadListenerImpl(String taskId){
            this.taskId = taskId;
        }

        @Override
        public void onSuccess(@NotNull DownloadStatusInfo statusInfo) {

            try {
                JSONObject mJSONObject = new JSONObject();
                addCommonParams(mJSONObject, statusInfo, taskId, "onSuccess");
                // put replaces the values addCommonParams wrote, so a success event always reports
                // progress 1.0 and downloadedSize equal to totalSize, whatever the status held.
                mJSONObject.put("progress", 1.0);
                mJSONObject.put("downloadedSize", statusInfo.getTotalSize());

                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, mJSONObject);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStart(@NotNull DownloadStatusInfo statusInfo) {
            try {
                JSONObject mJSONObject = new JSONObject();
                addCommonParams(mJSONObject, statusInfo, taskId, "onStart");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, mJSONObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress(@NotNull DownloadStatusInfo statusInfo) {
            try {
                JSONObject mJSONObject = new JSONObject();
                addCommonParams(mJSONObject, statusInfo, taskId, "onProgress");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, mJSONObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPause(@NotNull DownloadStatusInfo statusInfo) {
            try {
                JSONObject mJSONObject = new JSONObject();
                addCommonParams(mJSONObject, statusInfo, taskId, "onPause");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, mJSONObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(@NotNull DownloadStatusInfo statusInfo) {
            try {
                JSONObject mJSONObject = new JSONObject();
                addCommonParams(mJSONObject, statusInfo, taskId, "onFailed");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, mJSONObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDelete(@NotNull DownloadStatusInfo statusInfo) {
            try {
                JSONObject mJSONObject = new JSONObject();
                addCommonParams(mJSONObject, statusInfo, taskId, "onDelete");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, mJSONObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Multi-file counterpart that fills events through addMultiParams and sends them under
     * DOWNLOADER_MULTI_EVENT; each event carries the id given to multiSubscribe.
     */
    class DownloadMultiListenerImpl implements IDownloadMultiListener{

        String taskId;

        DownloadMultiListenerImpl(String taskId){
            this.taskId = taskId;
        }

        @Override
        public void onMultiStart(@NotNull DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject mJSONObject = new JSONObject();
                addMultiParams(mJSONObject, statusInfo, taskId, "onMultiStart");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, mJSONObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMultiPause(@NotNull DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject mJSONObject = new JSONObject();
                addMultiParams(mJSONObject, statusInfo, taskId, "onMultiPause");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, mJSONObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMultiDelete(@NotNull DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject mJSONObject = new JSONObject();
                addMultiParams(mJSONObject, statusInfo, taskId, "onMultiDelete");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, mJSONObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMultiProgress(@NotNull DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject mJSONObject = new JSONObject();
                addMultiParams(mJSONObject, statusInfo, taskId, "onMultiProgress");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, mJSONObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMultiSuccess(@NotNull DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject mJSONObject = new JSONObject();
                addMultiParams(mJSONObject, statusInfo, taskId, "onMultiSuccess");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, mJSONObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMultiFailed(@NotNull DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject mJSONObject = new JSONObject();
                // For a failed multi task, details of the failing file arrive in the nested
                // "failedStatusInfo" that addMultiParams adds.
                addMultiParams(mJSONObject, statusInfo, taskId, "onMultiFailed");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, mJSONObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }


}
