/*
 * Reads share fields from its launch Intent and relays outcomes to the IShareService component,
 * which it looks up by interface name through ComponentsHelper. Activity results and permission
 * results are both forwarded to that service. The activity closes itself after a permission
 * answer, on Back, or when it is resumed after having been paused.
 */
package com.bytedance.ttgame.gbridge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.module.share.api.IShareService;

public class ShareTransferActivity extends Activity {
   private static final String TAG = "ShareTransferActivity";
   /**
    * Set on the first onPause. onResume uses it to tell the initial resume after onCreate apart
    * from a return after another screen took the foreground.
    */
   private boolean onPause = false;

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // With no Intent there are no extras to read, so the activity closes before reading
      // anything.
      if (getIntent() == null) {
         finish();
         return;
      }

      doShare();
   }

   /**
    * Each field comes from the Intent extras by its string key. Missing strings are null, and
    * userPanel, contentType and shareSource default to false, 0 and 0.
    */
   private void doShare() {
      Log.d(TAG, "doShare");
      Intent intent = getIntent();
      String panelId = intent.getStringExtra("panelId");
      boolean userPanel = intent.getBooleanExtra("userPanel", false);
      String title = intent.getStringExtra("title");
      String desc = intent.getStringExtra("desc");
      String imagePath = intent.getStringExtra("imagePath");
      String thumbImagePath = intent.getStringExtra("thumbImagePath");
      String imageUrl = intent.getStringExtra("imageUrl");
      String webPageUrl = intent.getStringExtra("webPageUrl");
      String videoUrl = intent.getStringExtra("videoUrl");
      String videoPath = intent.getStringExtra("videoPath");
      int contentType = intent.getIntExtra("contentType", 0);
      int shareSource = intent.getIntExtra("shareSource", 0);
      String aweUniqueId = intent.getStringExtra("aweUniqueId");
      String aweHashtag = intent.getStringExtra("aweHashtag");
      String aweExtraJson = intent.getStringExtra("aweExtraJson");

      String tunnel = intent.getStringExtra("tunnel");
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The service is resolved by its fully qualified interface name on every call, and the
      // result is passed to it unchanged.
      IShareService shareService = (IShareService) ComponentsHelper.getComponent("com.bytedance.ttgame.module.share.api.IShareService");
      shareService.handleShareResultOnActivityResult(requestCode, resultCode, data);
      Log.d(TAG, "onActivityResult");
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      IShareService shareService = (IShareService) ComponentsHelper.getComponent("com.bytedance.ttgame.module.share.api.IShareService");
      shareService.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
      Log.d(TAG, "onRequestPermissionsResult");
      // After forwarding the permission answer the activity finishes. The isFinishing check skips
      // a second finish call if one is already under way.
      if (!isFinishing()) {
         finish();
         Log.d(TAG, "onRequestPermissionsResult finish");
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      this.onPause = true;
      Log.d(TAG, "onPause");
   }

   @Override
   protected void onResume() {
      super.onResume();
      Log.d(TAG, "onResume\uff1a" + this.onPause);
      // On the first resume the flag is still false, so the activity stays. After it has been
      // paused and then resumed, for example when a share target returns, it finishes.
      if (this.onPause && !isFinishing()) {
         finish();
         Log.d(TAG, "onResume finish");
      }
   }

   @Override
   public void onBackPressed() {
      // If super has already started finishing the activity, the check skips the extra finish call
      // and its log line.
      super.onBackPressed();
      Log.d(TAG, "onBackPressed");
      if (!isFinishing()) {
         finish();
         Log.d(TAG, "onBackPressed finish");
      }
   }
}
