/*
 * Confirm handler for the too-many-failures dialog; it reaches the activity through the
 * GestureVerifyCallback that created it and calls relogin.
 */
package com.selsarix.app.activity.gesture;

import com.selsarix.app.widget.ConfirmDialog;

class ReloginPopCallback implements ConfirmDialog.ConfirmListener {
	final GestureVerifyCallback verifyCallback;

	ReloginPopCallback(GestureVerifyCallback verifyCallback) {
		this.verifyCallback = verifyCallback;
	}

	@Override
	public void onConfirm() {
		verifyCallback.activity.relogin();
	}
}
