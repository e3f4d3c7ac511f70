/*
 * Shows a two-button dialog whose title is a phone number; cancel dismisses it and confirm dials
 * the number in phone through NetworkUtils. The number starts from a string resource, and setPhone
 * changes both the title shown and the number dialled.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.view.View;

import com.selsarix.app.R;
import com.selsarix.app.utils.NetworkUtils;

/**
 * 呼叫客服的Dialog
 */
public class CustomerServiceDialog implements SimpleDialog.DialogActionListener {

	private SimpleDialog dialog;

	private Context context;
	private String phone;

	public CustomerServiceDialog(Context context) {
		this.context = context;
		phone = context.getString(R.string.customer_service_phone);
		dialog = new SimpleDialog(context, true);
		dialog.setCancelable(true);
		dialog.setTitleCancelAndConfirmText(phone, "取消", "呼叫");
	}

	public void setPhone(String phone) {
		this.phone = phone;
		dialog.setTitle(phone);
	}

	public void show(View view) {
		dialog.showWithListener(view, this);
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

	@Override
	public void onConfirm() {
		NetworkUtils.callPhone(context, phone);
	}

}
