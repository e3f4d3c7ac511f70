package com.selsarix.app.account;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.VersionModel;
import com.selsarix.app.network.SimpleRequest;

/**
 * Handles the latest-version reply by parsing it into a VersionModel and storing its data on the
 * app instance before passing the raw JSON to the callback. An empty success or a failure skips
 * the store and reaches the callback as onFailure with code and message. A null callback is
 * skipped, but the store still happens on success.
 */
final class VersionHandler implements SimpleRequest.ResponseHandlerListener {
    final VersionApi.VersionCallback callback;

    VersionHandler(VersionApi.VersionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String cacheValue, int msgWhat) {

    }

    @Override
    public void onSuccess(String jsonStr, int msgWhat) {
        VersionModel versionInfo = GsonUtils.fromJson(jsonStr,
                VersionModel.class);
        // Storing the data first means anything reacting to onSuccess can already read the version
        // data from the app instance.
        AnxinApp.getInstance().setVersionData(versionInfo.getData());
        if (callback != null) {
            callback.onSuccess(jsonStr, msgWhat);
        }
    }

    @Override
    public void onSuccessEmpty(int code, String message, int msgWhat) {
        if (callback != null) {
            callback.onFailure(code, message, msgWhat);
        }
    }

    @Override
    public void onFailure(int code, String responseString, String message,
                          int msgWhat) {
        if (callback != null) {
            callback.onFailure(code, message, msgWhat);
        }
    }

    @Override
    public void onFinish(int msgWhat) {
    }
}
