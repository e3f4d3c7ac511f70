/*
 * Sets the money tab's message icons from the unread flag in a message response. Both icon views
 * always get the same image, and a failure leaves them as they were.
 */
package com.selsarix.app.fragment;

import android.text.TextUtils;

import com.selsarix.app.R;
import com.selsarix.app.account.MessageApi;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.MessageModel;

/**
 * Message callback listener used by money fragment to refresh unread state.
 */
class MoneyMessageListener implements MessageApi.MessageCallback {

    private final MoneyFragment fragment;

    MoneyMessageListener(MoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String json, int requestId) {
        // The flag is read from the data section of the parsed model.
        String hasUnreadMessage = GsonUtils.fromJson(json, MessageModel.class).getData()
                .getTotalHasNew();
        // A null or empty flag counts as unread, the same as "1". For example, "1" shows the red
        // icon and "0" shows the plain one.
        if (TextUtils.isEmpty(hasUnreadMessage) || "1".equals(hasUnreadMessage)) {
            fragment.mRealRightBtn.setImageResource(R.mipmap.xiao_xi_icon_red);
            fragment.mIvRightBtn.setImageResource(R.mipmap.xiao_xi_icon_red);
        } else {
            fragment.mRealRightBtn.setImageResource(R.mipmap.xiao_xi_icon);
            fragment.mIvRightBtn.setImageResource(R.mipmap.xiao_xi_icon);
        }
    }

    @Override
    public void onFailure(int code, String errorMessage, int requestId) {
        // no-op
    }
}
