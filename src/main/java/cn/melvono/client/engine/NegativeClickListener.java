/*
 * Handles the dialog's negative button: a click calls onCallBack on the handler's target with its
 * code and arguments, and does nothing further when no handler was given.
 */
package cn.melvono.client.engine;

import android.content.DialogInterface;

final class NegativeClickListener implements
    DialogInterface.OnClickListener {
  final ConfirmDialogTask dialog;
  private final ClickHandler action;

  NegativeClickListener(ConfirmDialogTask dialogTask,
      ClickHandler handler) {
    this.dialog = dialogTask;
    this.action = handler;
  }

  public final void onClick(DialogInterface dialogInterface, int which) {
    if (action != null)
    	action.getTarget().onCallBack(action.getCode(), action.getArgs());
  }
}
