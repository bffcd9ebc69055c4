package com.teltavik.Alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;

/**
 * Checks that the secure-pay plug-in is installed; if not, offers to download it (ApkDownloadTask) and install it
 * (ApkInstallHandler).
 */
public class MobileSecurePayHelper {
   /** Package of the secure-pay plug-in (the package of its service interface). */
   static final String PLUGIN_PACKAGE = IAlixPay.class.getPackage().getName();
   /** System property holding the plug-in's download address; read at each use. Unset: nothing is downloaded. */
   public static final String PLUGIN_URL_PROPERTY = "teltavik.alipay.pluginUrl";

   public interface DialogListener {
      /** 2: the user declined the plug-in. */
      void buttonSelected(int which);
   }

   Activity activity;
   private ProgressDialog mProgress = null;
   private final Handler mHandler;

   public MobileSecurePayHelper(Activity activity) {
      this.activity = activity;
      mHandler = new ApkInstallHandler(this, activity.getMainLooper());
   }

   /** True when the plug-in is installed; otherwise offers it in a dialog (declining is told to listener). */
   public boolean detectMobile_sp(DialogListener listener) {
      boolean installed = isMobile_spExist();
      if (!installed) {
         new AlertDialog.Builder(activity)
               .setTitle("安装提示")
               .setMessage("付款需要安全支付服务，是否现在下载安装？")
               .setPositiveButton("下载安装", new UpdateDialogClickListener(this))
               .setNegativeButton("取消", new CancelClickListener(this, listener))
               .show();
      }
      return installed;
   }

   boolean isMobile_spExist() {
      try {
         activity.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
         return true;
      } catch (PackageManager.NameNotFoundException e) {
         return false;
      }
   }

   /** @return the address to download the newest plug-in from, or null when none is set */
   String checkNewUpdate(String packageInfo) {
      return System.getProperty(PLUGIN_URL_PROPERTY);
   }

   boolean retrieveApkFromNet(Context context, String url, String path) {
      return new NetworkManager(context).urlDownloadToFile(url, path);
   }

   void closeProgress() {
      if (mProgress != null) {
         mProgress.dismiss();
         mProgress = null;
      }
   }

   static void setProgress(MobileSecurePayHelper helper, ProgressDialog progress) {
      helper.mProgress = progress;
   }

   static ProgressDialog getProgress(MobileSecurePayHelper helper) {
      return helper.mProgress;
   }

   static Handler getHandler(MobileSecurePayHelper helper) {
      return helper.mHandler;
   }
}
