// Stand-in for the maker's upgrade module: asks the SDK's server (the game server stand-in) whether a version newer
// than this app's is out and tells the callback (and the custom dialog, when one is set). startForceUpgrade downloads
// the package of the last version found through the download stand-in into the cache, its progress told to the custom
// dialog; cancelUpgrade stops that download and deletes it. Without a custom dialog a newer version shows a plain
// dialog naming it, whose update button starts that download. The package installer is not rebuilt.
package com.bytedance.ttgame.module.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.download.Http;
import com.bytedance.ttgame.module.download.api.DownloadConfig;
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo;
import com.bytedance.ttgame.module.download.api.IDownloadListener;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadTask;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.unity.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.Collections;

import okhttp3.Request;

import org.json.JSONObject;

public class UpgradeService implements IUpgradeService {

    private static final String TAG = "UpgradeService";

    private volatile IUpgradeCallBack callBack;
    private volatile ICustomDialogUI dialog;
    private volatile UpgradeCheckResult latest;
    private IDownloadTask download;

    @Override
    public void setUpgradeCallBack(IUpgradeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setCustomDialog(ICustomDialogUI dialogUI) {
        dialog = dialogUI;
    }

    @Override
    public void tryForceUpgrade(Activity activity) {
        Context context = ModuleManager.INSTANCE.getAppContext();
        long versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "own package not found", e);
        }
        Request request = new Request.Builder().url(Http.server("/gsdk/upgrade/check")
                .addQueryParameter("version_code", String.valueOf(versionCode))
                .addQueryParameter("package", context.getPackageName())
                .addQueryParameter("channel", ChannelConstants.CHANNEL_ID).build()).build();
        Http.ask(request, answer -> {
            JSONObject data = answer.optJSONObject("data");
            int code = answer.optInt("code", Http.NETWORK_ERROR);
            IUpgradeCallBack told = callBack;
            if (code != 0 || data == null) {
                latest = null;
                if (told != null) {
                    told.onUpgradeFailed(code);
                }
                return;
            }
            UpgradeCheckResult result = new Gson().fromJson(data.toString(), UpgradeCheckResult.class);
            latest = result;
            if (told != null) {
                told.onUpgradeSuccess(result);
            }
            ICustomDialogUI custom = dialog;
            if (custom != null) {
                custom.customDialog(result);
            } else if (activity != null && !activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.upgrade_title, result.getTargetVersion()))
                        .setMessage(result.getText())
                        .setPositiveButton(R.string.upgrade_update, (shown, which) -> startForceUpgrade(activity))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }

    @Override
    public synchronized void startForceUpgrade(Activity activity) {
        UpgradeCheckResult target = latest;
        if (target == null || download != null) {
            Log.i(TAG, target == null ? "no newer version found to upgrade to" : "upgrade already downloading");
            return;
        }
        Context context = ModuleManager.INSTANCE.getAppContext();
        DownloadConfig config = new DownloadConfig.Builder(context, target.getUrl())
                .setUrlList(Collections.singletonList(target.getBakUrl()))
                .setFilePath(new File(context.getCacheDir(), "upgrade").getPath())
                .setFileName(target.getTargetVersion() + ".apk")
                .build();
        IDownloadTask task = ModuleManager.INSTANCE.getService(IDownloadService.class).obtainDownloadTask(config);
        task.subscribe(new IDownloadListener() {
            @Override
            public void onStart(DownloadStatusInfo info) {
                progress(info);
            }

            @Override
            public void onProgress(DownloadStatusInfo info) {
                progress(info);
            }

            @Override
            public void onPause(DownloadStatusInfo info) {
            }

            @Override
            public void onSuccess(DownloadStatusInfo info) {
                Log.i(TAG, "downloaded " + info.getFilePath() + ", " + info.getDownloadedSize() + " bytes");
                progress(info);
                ended(task);
            }

            @Override
            public void onFailed(DownloadStatusInfo info) {
                Log.w(TAG, "upgrade package download failed: " + info.getErrorMsg());
                ended(task);
            }

            @Override
            public void onDelete(DownloadStatusInfo info) {
                ended(task);
            }
        });
        download = task;
        Log.i(TAG, "downloading version " + target.getTargetVersion() + " from " + target.getUrl());
        task.start();
    }

    @Override
    public synchronized void cancelUpgrade() {
        if (download != null) {
            download.delete(true);
            download = null;
        }
    }

    private void progress(DownloadStatusInfo info) {
        ICustomDialogUI custom = dialog;
        if (custom != null) {
            long max = info.getTotalSize();
            long cur = info.getDownloadedSize();
            custom.downloadUpdate(cur, max, max > 0 ? (int) (cur * 100 / max) : 0);
        }
    }

    private synchronized void ended(IDownloadTask task) {
        if (download == task) {
            download = null;
        }
    }
}
