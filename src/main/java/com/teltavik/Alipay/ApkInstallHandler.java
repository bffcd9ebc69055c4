/*
 * Opens the system package installer for the cached file when message 2 arrives on the given
 * looper. Its payload is the path posted by the download task.
 */
package com.teltavik.Alipay;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ApkInstallHandler extends Handler {
    final MobileSecurePayHelper helper;

    ApkInstallHandler(MobileSecurePayHelper paramMobileSecurePayHelper, Looper paramLooper) {
        super(paramLooper);
        helper = paramMobileSecurePayHelper;
    }

    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            case 2:
                String cachePath = (String) msg.obj;
                Log.d(MobileSecurePayHelper.class.getSimpleName(), "cachePath----->" + cachePath);
                Intent install = new Intent("android.intent.action.VIEW");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(Uri.parse("file://" + cachePath), "application/vnd.android.package-archive");
                helper.activity.startActivity(install);
            }
            // Any other what value gets only the base handling.
            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
