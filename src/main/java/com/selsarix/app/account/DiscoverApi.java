/*
 * Posts the four discover-page requests, each with its own handler and its own number from 1 to 4.
 * The handlers pass that number back as the callback's type, so one DiscoverCallback can serve
 * every request and tell the replies apart.
 */
package com.selsarix.app.account;

import android.support.v4.util.ArrayMap;

import com.selsarix.app.network.SimpleRequest;

public class DiscoverApi {

    public interface DiscoverCallback {
        public void onFailure(int code, String message, int type);

        public void onStart(String json, int type);

        public void onSuccess(String json, int type);
    }

    public static void getSlider(DiscoverCallback callback) {
        SimpleRequest.requestPost(false, "/v2/discover/slider", null, 1,
                new DiscoverSliderHandler(callback));
    }

    public static void getMallList(DiscoverCallback callback) {
        SimpleRequest.requestPost(false, "/v2/discover/mallList", null, 2,
                new DiscoverMallHandler(callback));
    }

    public static void getMyPoint(DiscoverCallback callback) {
        // Only the first page of ten points entries is requested, because the page and size are
        // fixed here and no paging argument is taken.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "1");
        params.put("pageSize", "10");
        SimpleRequest.requestPost(true, "/v2/user/myPoint", params, 3,
                new DiscoverPointHandler(callback));
    }

    public static void getSignInfo(DiscoverCallback callback) {
        SimpleRequest.requestPost("/v2/discover/SignInfo", null, 4,
                new DiscoverSignHandler(callback));
    }
}
