/*
 * Handles the forgotten-pattern dialog: both buttons dismiss mForgetPop, and confirm then calls
 * the activity's relogin, which logs out and restarts at MainActivity.
 */
package com.selsarix.app.activity.gesture;

import com.selsarix.app.widget.SimpleDialog;

class ForgetPopCallback implements SimpleDialog.DialogActionListener {
	final GestureVerifyActivity activity;

	ForgetPopCallback(GestureVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.mForgetPop.dismiss();
	}

	@Override
	public void onConfirm() {
		activity.mForgetPop.dismiss();
		activity.relogin();
	}
}
