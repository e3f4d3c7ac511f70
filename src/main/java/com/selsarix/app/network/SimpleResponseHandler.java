/*
 * Adapts one loopj text request to a ResponseHandlerListener, carrying the request type, cache id
 * and request code so that every callback reaches the listener tagged with the same requestCode.
 * loopj calls onStart before sending, then onSuccess or onFailure, then onFinish, so a listener
 * can show cached data first and end its loading state last.
 */
package com.selsarix.app.network;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Description:把 loopj 的回调转给 SimpleRequest.ResponseHandlerListener.
 * onStart 带上缓存值, 成功的返回交给 SimpleRequest.handleResponse 判断状态并写缓存,
 * 失败时第三个参数是给用户看的错误信息
 */
class SimpleResponseHandler extends TextHttpResponseHandler {
    private final SimpleRequest.ResponseHandlerListener listener;
    private final int type;
    private final String cacheId;
    private final int requestCode;

    SimpleResponseHandler(SimpleRequest.ResponseHandlerListener listener, int type, String cacheId, int requestCode) {
        this.listener = listener;
        this.type = type;
        this.cacheId = cacheId;
        this.requestCode = requestCode;
    }

    @Override
    public void onStart() {
        listener.onStart(SimpleRequest.findCacheValue(type, cacheId), requestCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        SimpleRequest.handleResponse(type, cacheId, responseString, requestCode, listener);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The raw status code and body go to the listener beside the readable message from
        // NetRequestUtil, so it can act on either.
        listener.onFailure(statusCode, responseString, NetRequestUtil.getNetworkErrorMessage(statusCode), requestCode);
    }

    @Override
    public void onFinish() {
        listener.onFinish(requestCode);
    }
}
