/*
 * Runs off the UI thread after the user confirms an update. It asks the helper for a new package
 * URL and downloads it to cachePath when one is returned. It then closes the progress dialog and
 * posts message 2 with the path to the helper's handler.
 */
package com.teltavik.Alipay;

import android.os.Message;
import android.util.Log;

class ApkDownloadTask implements Runnable {
   final UpdateDialogClickListener listener;
   final String cachePath;

   ApkDownloadTask(UpdateDialogClickListener paramUpdateDialogClickListener, String paramString) {
      listener = paramUpdateDialogClickListener;
      cachePath = paramString;
   }

   public void run() {
      String newApkdlUrl = listener.helper.checkNewUpdate((String)null);
      Log.d(MobileSecurePayHelper.class.getSimpleName(), "newApkdlUrl--->" + newApkdlUrl);
      if (newApkdlUrl != null) {
         listener.helper.retrieveApkFromNet(listener.helper.activity, newApkdlUrl, cachePath);
      }

      Log.d(MobileSecurePayHelper.class.getSimpleName(), "cachePath---->" + cachePath);
      listener.helper.closeProgress();
      Message msg = new Message();
      // An ApkInstallHandler acts only on what 2. The path is posted even when checkNewUpdate
      // returned null and nothing was downloaded.
      msg.what = 2;
      msg.obj = cachePath;
      MobileSecurePayHelper.getHandler(listener.helper).sendMessage(msg);
   }
}
