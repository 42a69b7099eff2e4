/*
 * Runs a share from a UI-less Fragment. getInstance stores the share fields as arguments, and
 * onCreate reads them and passes them to ShareModule.doShare together with the host Activity and
 * the fragment itself. Activity results and permission results go to the IShareService component
 * when it resolves, and the fragment then removes itself. It also removes itself when resumed
 * after a pause. Every removal goes through removeFragment, which skips the transaction if the
 * host or the fragment is already going away.
 */
package com.bytedance.ttgame.gbridge.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.gbridge.optional.ShareModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.module.share.api.IShareService;

import timber.log.Timber;

public class ShareTransferFragment extends Fragment {
   public static final String TAG = "ShareTransferFragment";

   /**
    * Set in onPause. It lets onResume tell the first resume apart from a return after the share
    * flow took the foreground.
    */
   private boolean onPause = false;

   /**
    * The bundle must carry the keys doShare reads. A null bundle makes doShare log an error and
    * remove the fragment without sharing.
    */
   public static Fragment getInstance(Bundle bundle) {
      Timber.tag(TAG).d("getInstance");
      ShareTransferFragment fragment = new ShareTransferFragment();
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      Timber.tag(TAG).d("onCreate");
      super.onCreate(savedInstanceState);
      // onCreate runs after the fragment is attached, so getActivity() already returns the host
      // when doShare passes it on.
      doShare();
   }

   private void doShare() {
      Timber.tag(TAG).d("doShare");
      Bundle bundle = getArguments();
      if (bundle == null) {
         Timber.tag(TAG).e("Share failed, argument is null");
         removeFragment();
         return;
      }

      // Missing string keys read as null, and userPanel, contentType and shareSource default to
      // false, 0 and 0.
      String panelId = bundle.getString("panelId");
      boolean userPanel = bundle.getBoolean("userPanel", false);
      String title = bundle.getString("title");
      String desc = bundle.getString("desc");
      String imagePath = bundle.getString("imagePath");
      String thumbImagePath = bundle.getString("thumbImagePath");
      String imageUrl = bundle.getString("imageUrl");
      String webPageUrl = bundle.getString("webPageUrl");
      String videoUrl = bundle.getString("videoUrl");
      String videoPath = bundle.getString("videoPath");
      int contentType = bundle.getInt("contentType", 0);
      int shareSource = bundle.getInt("shareSource", 0);
      String aweUniqueId = bundle.getString("aweUniqueId");
      String aweHashtag = bundle.getString("aweHashtag");
      String aweExtraJson = bundle.getString("aweExtraJson");

      String tunnel = bundle.getString("tunnel");
      ShareModule.doShare(tunnel, getActivity(), userPanel, panelId, title, desc, imagePath, thumbImagePath,
              imageUrl, webPageUrl, videoUrl, videoPath, contentType, shareSource,
              aweUniqueId, aweHashtag, aweExtraJson, this);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      Timber.tag(TAG).d("onActivityResult");
      IShareService shareService = (IShareService) ComponentsHelper.getComponent("com.bytedance.ttgame.module.share.api.IShareService");
      // The service may not resolve. The fragment is removed whether or not the result was handed
      // on.
      if (shareService != null) {
         shareService.handleShareResultOnActivityResult(requestCode, resultCode, data);
      }
      removeFragment();
      Timber.tag(TAG).d("onActivityResult, remove fragment");
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      IShareService shareService = (IShareService) ComponentsHelper.getComponent("com.bytedance.ttgame.module.share.api.IShareService");
      Timber.tag(TAG).d("onRequestPermissionsResult");
      // The host Activity, not the fragment, is what the service receives here.
      if (shareService != null) {
         shareService.onRequestPermissionsResult(this.getActivity(), requestCode, permissions, grantResults);
      }

      removeFragment();
      Timber.tag(TAG).d("onRequestPermissionsResult, remove fragment");
   }

   @Override
   public void onResume() {
      super.onResume();
      Timber.tag(TAG).d("onResume");
      // The resume right after onCreate leaves the fragment in place. A resume that follows a
      // pause, such as a return from the share target, removes it.
      if (this.onPause) {
         removeFragment();
         Timber.tag(TAG).d("onResume, remove fragment");
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      Timber.tag(TAG).d("onPause");
      onPause = true;
   }

   @Override
   public void onStop() {
      super.onStop();
      Timber.tag(TAG).d("onStop");
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      Timber.tag(TAG).d("onDestroy");
   }

   /**
    * Skips removal when the host is null, finishing or destroyed, or when the fragment is already
    * being removed or detached.
    */
   public void removeFragment() {
      if (this.getActivity() != null && !this.getActivity().isFinishing() && !this.getActivity().isDestroyed() && !this.isRemoving() && !this.isDetached()) {
         try {
            // commit() throws IllegalStateException once the host has saved its state. The catch
            // prints the trace and leaves the fragment in place.
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
