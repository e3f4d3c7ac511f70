/*
 * Handles the message list request for MyMessageActivity. The response is parsed with GsonUtils
 * into a MessageModel, and its data list goes to setData, which chooses between showing the list
 * and the empty view.
 */
package com.selsarix.app.activity.my;

import android.text.TextUtils;

import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.MessageModel;
import com.selsarix.app.network.SimpleRequest;

class MessageResponseHandler implements SimpleRequest.ResponseHandlerListener {

		final MyMessageActivity activity;

		MessageResponseHandler(MyMessageActivity act) {
			activity = act;
		}

		@Override
		public void onStart(String response, int code) {
			// Skipped during pull-to-refresh, where the list's own header shows progress; onFinish
			// still dismisses the loading view and stops that header.
			if(!activity.isRefreshing) {
				activity.showLoadingView();
			}
		}

		@Override
		public void onSuccess(String response, int code) {
			if (!TextUtils.isEmpty(response)) {
				MessageModel model = GsonUtils.fromJson(response, MessageModel.class);
				activity.setData(model.getData().getList());
			}
		}

		@Override
		public void onSuccessEmpty(int flag, String msg, int code) {
			activity.showShortToast(msg);
		}

		@Override
		public void onFailure(int statusCode, String content, String errorMsg, int code) {
			activity.showShortToast(errorMsg);
		}

		@Override
		public void onFinish(int code) {
			activity.dismissLoadingView();
			activity.lvMessage.stopRefresh();
		}
}
