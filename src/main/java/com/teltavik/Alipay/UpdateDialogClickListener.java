/*
 * Starts the service update when the user confirms the update dialog. It shows a progress dialog
 * stored on the helper, then runs an ApkDownloadTask on a new thread that downloads into temp.apk
 * in the activity's cache directory.
 */
package com.teltavik.Alipay;

import android.content.DialogInterface;
import android.util.Log;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
   final MobileSecurePayHelper helper;

   UpdateDialogClickListener(MobileSecurePayHelper paramMobileSecurePayHelper) {
      helper = paramMobileSecurePayHelper;
   }

   public void onClick(DialogInterface dialog, int which) {
      // The file name is fixed, so every download targets the same path in the cache directory.
      String cachePath = helper.activity.getCacheDir().getAbsolutePath() + "/temp.apk";

      MobileSecurePayHelper.setProgress(helper, BaseHelper.showProgress(helper.activity, (String)null,
                                                                        "正在检测安全支付服务版本", true, true));
      MobileSecurePayHelper.getProgress(helper).show();
      Log.d(MobileSecurePayHelper.class.getSimpleName(), "---->mProgress.show");
      (new Thread(new ApkDownloadTask(UpdateDialogClickListener.this, cachePath))).start();
   }
}
