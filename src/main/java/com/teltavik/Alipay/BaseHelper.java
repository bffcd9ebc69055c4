/*
 * Static helpers for the pay code: log writes to Android's debug log under the given tag, and
 * showProgress builds and configures a ProgressDialog.
 */
package com.teltavik.Alipay;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

public class BaseHelper {

   public static void log(String tag, String info) {
      Log.d(tag, info);
   }

   public static ProgressDialog showProgress(Context context, String title, String message,
                                             boolean indeterminate, boolean cancelable) {
      ProgressDialog dialog = new ProgressDialog(context);
      dialog.setTitle(title);
      dialog.setMessage(message);
      dialog.setIndeterminate(indeterminate);
      dialog.setCancelable(cancelable);
      // The dialog is returned without being shown, so the caller must call show() itself.
      return dialog;
   }
}
