/*
 * Posts the two home-page requests, numbered 1 for the slider and 2 for the index. One
 * HomeCallback can tell the replies apart by the type its handlers pass back.
 */
package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;

public class HomeApi {

    public interface HomeCallback {
        public void onFailure(int code, String message, int type);

        public void onStart(String json, int type);

        public void onSuccess(String json, int type);
    }

    public static void getSlider(HomeCallback callback) {
        SimpleRequest.requestPost(false, "/v2/default/slider", null, 1,
                new HomeSliderHandler(callback));
    }

    public static void getIndex(HomeCallback callback) {
        SimpleRequest.requestPost(false, "/v2/index/index", null, 2, new HomeIndexHandler(callback));
    }

}
