/*
 * Builds and shows a two-button alert on the activity from GActivity.getInstance(), as a Runnable
 * meant for the UI thread. Each button forwards its click to its own ClickHandler through a
 * listener.
 */
package cn.melvono.client.engine;

import android.app.AlertDialog;

final class ConfirmDialogTask implements Runnable {
  private final String title, message, negativeText, positiveText;
  private final ClickHandler negativeAction, positiveAction;

  ConfirmDialogTask(String title, String message,
      String negativeText, String positiveText,ClickHandler negativeListener,
       ClickHandler positiveListener) {
    this.title = title;
    this.message = message;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
    this.negativeAction = negativeListener;
    this.positiveAction = positiveListener;
  }

  public final void run() {
    AlertDialog.Builder builder = new AlertDialog.Builder(GActivity.getInstance());

    builder.setTitle(title);
    // Each '|' in the message becomes a line break.
    builder.setMessage(message.replace('|', '\n'));
    // Back and outside touches don't close it, so only a button ends the dialog.
    builder.setCancelable(false);
    builder.setNegativeButton(negativeText,
        new NegativeClickListener(this,negativeAction));
    builder.setPositiveButton(positiveText,
        new PositiveClickListener(this,positiveAction));
    builder.show();
  }
}
