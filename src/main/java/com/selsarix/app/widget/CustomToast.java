/*
 * Builds toasts with custom centred layouts. Each factory keeps the last toast it made in a static
 * field and cancels it before creating a new one, so a fresh message replaces the previous one of
 * the same kind instead of queuing behind it. The two kinds use separate fields and never cancel
 * each other, and callers still have to call show on the returned toast.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selsarix.app.R;

public class CustomToast extends Toast{

	private static  Toast toast;
	private static  Toast netErrorToast;
	protected CustomToast() {
		super(null);
	}

	/**
	 * 自定义吐出网络异常提示对话框
	 */
	public static Toast makeNetErrorToast(Context context, CharSequence text,
										  int duration) {
		if(netErrorToast!=null){
			netErrorToast.cancel();
			netErrorToast=null;
		}
		netErrorToast=new Toast(context);
		View view=LayoutInflater.from(context).inflate(R.layout.common_toast_net_error_layout,null);
		TextView textView=(TextView)view.findViewById(R.id.toast_text);
		textView.setText(text);
		netErrorToast.setView(view);
		netErrorToast.setGravity(Gravity.CENTER, 0, 0);
		netErrorToast.setDuration(duration);
		return netErrorToast;
	}
	/**
	 * 自定义吐出吐出的同toast 样色值
	 */
	public static Toast makeToast(Context context, CharSequence text,int duration) {
		if(toast!=null){
			toast.cancel();
			toast=null;
		}
		toast=new Toast(context);
		View view=LayoutInflater.from(context).inflate(R.layout.common_toast_layout,null);
		TextView textView=(TextView)view.findViewById(R.id.toast_text);
		textView.setText(text);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		return toast;
	}
}
