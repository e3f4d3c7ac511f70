/*
 * Posts the latest-version request, and VersionHandler stores and relays the reply with type 0.
 */
package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;

public class VersionApi {

    public interface VersionCallback {
        public void onFailure(int code, String message, int type);

        public void onSuccess(String json, int type);
    }

    public static void checkLatestVersion(VersionCallback callback) {
        SimpleRequest.requestPost("/v1/default/latestVersion", null, 0,
                new VersionHandler(callback));
    }
}
