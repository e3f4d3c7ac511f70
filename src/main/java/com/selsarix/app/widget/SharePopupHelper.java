/*
 * Share panel shown at the bottom of the screen in a BottomPopupWindow that closes on taps above
 * it. The four icons send clicks to ShareHelper, passing the title, content and link, or the SMS
 * text, stored by the setters. setShareData and setMessageContent must therefore be called before
 * the user taps, or null is passed for the unset values. The popup stays open after a share call.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.selsarix.app.R;
import com.selsarix.app.common.ShareHelper;

public class SharePopupHelper implements OnClickListener {

	private BottomPopupWindow sharePopup;
	
	private final ShareHelper shareHelper;

	private String shareTitle;

	private String shareContent;

	private String shareLink;
	
	private String messageContent;

	public SharePopupHelper(Context context) {
		// Obtained through getInstance and kept for all four share targets.
		shareHelper = ShareHelper.getInstance(context);
		initView(context);
	}

	private void initView(Context context) {
		View contentView = View.inflate(context, R.layout.common_share_pop_view, null);
		contentView.findViewById(R.id.iv_wechat).setOnClickListener(this);
		contentView.findViewById(R.id.iv_quan).setOnClickListener(this);
		contentView.findViewById(R.id.iv_qq).setOnClickListener(this);
		contentView.findViewById(R.id.iv_msg).setOnClickListener(this);
		sharePopup = new BottomPopupWindow(context, contentView);
		// Turned on here because BottomPopupWindow ignores taps above the content by default.
		sharePopup.setDismissOnOutsideClick(true);
	}

	public void show(View v) {
		sharePopup.show(v);
	}
	
	/**
	 * The link is shared by the three non-SMS targets.
	 */
	public void setShareData(String shareTitle, String shareContent, String shareLink) {
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareLink = shareLink;
	}
	
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_wechat: // 微信好友
			shareHelper.shareWechat(shareTitle, shareContent, shareLink);
			break;
		case R.id.iv_quan: // 微信朋友圈
			shareHelper.shareWechatCircle(shareTitle, shareContent, shareLink);
			break;
		case R.id.iv_qq: // QQ
			shareHelper.shareQq(shareTitle, shareContent, shareLink);
			break;
		case R.id.iv_msg: // 短信
			// Passes the text from setMessageContent as its third argument.
			shareHelper.shareSms(shareTitle, shareContent, messageContent);
			break;
		default:
			break;
		}
	}

}
