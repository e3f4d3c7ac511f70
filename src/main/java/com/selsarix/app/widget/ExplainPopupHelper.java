/*
 * Builds a centred explanation dialog with a title, a body and a confirm button, wrapped in a
 * CenterPopupWindow. Callers fill in the texts through the setters before calling show. Tapping
 * confirm dismisses the popup, while taps around it do nothing because this class never turns on
 * the window's dismiss-on-outside flag.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.selsarix.app.R;

public class ExplainPopupHelper implements OnClickListener {

	private CenterPopupWindow popup;
	
	private TextView titleView;
	
	private TextView contentView;
	
	private TextView confirmView;
	
	private View contentRoot;
	
	public ExplainPopupHelper(Context context, boolean isAlphaBackground) {
		initView(context, isAlphaBackground);
	}
	
	private void initView(Context context, boolean isAlphaBackground) {
		contentRoot = View.inflate(context, R.layout.common_explain_pop_view, null);
		titleView = (TextView) contentRoot.findViewById(R.id.tv_title);
		contentView = (TextView) contentRoot.findViewById(R.id.tv_content);
		confirmView = (TextView) contentRoot.findViewById(R.id.tv_confirm);
		confirmView.setOnClickListener(this);
		popup = new CenterPopupWindow(context, contentRoot, isAlphaBackground);
	}
	
	public void setTitleContentConfirm(String title, String content, String confirm) {
		titleView.setText(title);
		contentView.setText(content);
		confirmView.setText(confirm);
	}
	
	/**
	 * Leaves the body text as it was, for callers that set it separately through setContent.
	 */
	public void setTitleAndConfirm(String title, String confirm) {
		titleView.setText(title);
		confirmView.setText(confirm);
	}
	
	@SuppressWarnings("deprecation")
	public void setContent(String content) {
		// The body is parsed as HTML, so tags in content are rendered instead of shown. Line
		// breaks must be written as <br>, because plain newlines are collapsed.
		contentView.setText(Html.fromHtml(content));
	}
	
	public void show(View v) {
		popup.show(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:
			// The null check guards a click that arrives before initView has finished assigning
			// the popup.
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
}
