/*
 * Handles the two buttons of GestureVerifyActivity's exit dialog: cancel only dismisses mExitPop,
 * while confirm dismisses it and then calls ActivityCollector.finishAll.
 */
package com.selsarix.app.activity.gesture;

import com.selsarix.app.utils.ActivityCollector;
import com.selsarix.app.widget.SimpleDialog;

class ExitPopCallback implements SimpleDialog.DialogActionListener {
	final GestureVerifyActivity activity;

	ExitPopCallback(GestureVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.mExitPop.dismiss();
	}

	@Override
	public void onConfirm() {
		activity.mExitPop.dismiss();
		ActivityCollector.finishAll();
	}
}
