/*
 * Activity that passes runtime permission results to the SDK's rocket API component after the
 * platform's own handling.
 */
package com.bytedance.ttgame.unity.activity;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;

public class CustomUnityPlayerActivity extends Activity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The component is looked up on each callback rather than cached in a field.
        IRocketApi rocketApi = Rocket.getInstance().getComponent(IRocketApi.class);

        rocketApi.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }
}
