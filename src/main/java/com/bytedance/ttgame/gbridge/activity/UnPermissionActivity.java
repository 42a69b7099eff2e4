/*
 * Requests the permissions named in the launch Intent and reports each answer through a
 * ResultReceiver taken from the same Intent, then finishes. The receiver is saved with the
 * instance state so that a recreated activity can still reply.
 */
package com.bytedance.ttgame.gbridge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import timber.log.Timber;

public class UnPermissionActivity extends Activity {
   private ResultReceiver mResultReceiver;

   public static final String KEY_RESULT_RECEIVER = "result_receiver";
   public static final String KEY_PERMISSIONS = "permissions";

   public static final int REQUEST_CODE_PERMISSION = 10011;

   public static final String TAG = "unbridge";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Only the first creation issues the request; a recreated instance just restores the
      // receiver, so the request is not made twice.
      if (savedInstanceState == null) {
         Intent intent = getIntent();
         mResultReceiver = intent.getParcelableExtra(KEY_RESULT_RECEIVER);
         ActivityCompat.requestPermissions(this, intent.getStringArrayExtra(KEY_PERMISSIONS), REQUEST_CODE_PERMISSION);
      } else {
         mResultReceiver = savedInstanceState.getParcelable(KEY_RESULT_RECEIVER);
      }
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putParcelable(KEY_RESULT_RECEIVER, mResultReceiver);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == REQUEST_CODE_PERMISSION) {
         Bundle bundle = new Bundle();
         // Each permission name maps to its grant result, such as PERMISSION_GRANTED (0) or
         // PERMISSION_DENIED (-1). For example, a granted CAMERA gives
         // {"android.permission.CAMERA": 0}. The request code 10011 is sent as the result code.
         for (int i = 0; i < permissions.length; i++) {
            bundle.putInt(permissions[i], grantResults[i]);
         }
         mResultReceiver.send(requestCode, bundle);
      } else {
         Timber.tag(TAG).w("get onRequestPermissionsResult with wrong requestCode: %d; skipping..", requestCode);
      }
      // The activity finishes for matching and non-matching request codes alike.
      finish();
   }
}
