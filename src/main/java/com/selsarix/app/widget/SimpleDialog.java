/*
 * Two-button dialog layout wrapped in a CenterPopupWindow. Setters fill the title, optional
 * content and button texts, and showWithListener shows it and routes each button to onConfirm or
 * onCancel. Neither button dismisses the popup by itself, so the listener must call dismiss when
 * it should close, as CustomerServiceDialog does for cancel.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;

public class SimpleDialog implements View.OnClickListener {

	private CenterPopupWindow dialog;

	private TextView titleView;
	private TextView contentView;
	private TextView cancelView;
	private TextView confirmView;

	private DialogActionListener listener;

	public SimpleDialog(Context context, boolean dismissOnOutside) {
		initView(context, dismissOnOutside);
	}

	private void initView(Context context, boolean dismissOnOutside) {
		View view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_view, null);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		confirmView = (TextView) view.findViewById(R.id.tv_confirm);
		contentView = (TextView) view.findViewById(R.id.tv_content);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		dialog = new CenterPopupWindow(context, view, dismissOnOutside);
	}

	public void setCancelable(boolean value) {
		dialog.setDismissOnOutsideClick(value);
	}

	/**
	 * visibility takes a View constant such as VISIBLE or GONE; the text is set even when the view
	 * is hidden.
	 */
	public void setContent(int visibility, String text) {
		contentView.setVisibility(visibility);
		contentView.setText(text);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setCancelAndConfirmText(String cancel, String confirm) {
		cancelView.setText(cancel);
		confirmView.setText(confirm);
	}
	
	public void setTitleCancelAndConfirmText(String title,String cancel,String confirm){
		titleView.setText(title);
		cancelView.setText(cancel);
		confirmView.setText(confirm);
	}

	public void showWithListener(View view, DialogActionListener listener) {
		dialog.show(view);
		this.listener = listener;
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_confirm:
			// Without a listener both buttons do nothing, leaving only an outside touch (when
			// enabled) or dismiss to close the popup.
			if (listener != null) {
				listener.onConfirm();
			}
			break;
		case R.id.tv_cancel:
			if (listener != null) {
				listener.onCancel();
			}
			break;
		}
	}

	public interface DialogActionListener {

		void onConfirm();

		void onCancel();
	}

}
