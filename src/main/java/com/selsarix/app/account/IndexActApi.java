/*
 * Posts the two index-activity requests, enter and join. Each sends the caller's requestType as
 * its only parameter and uses its own handler to relay the reply to an IndexActCallback.
 */
package com.selsarix.app.account;

import android.support.v4.util.ArrayMap;

import com.selsarix.app.network.SimpleRequest;

public class IndexActApi {

    public interface IndexActCallback {
        public void onFailure(int code, String message, int type);

        public void onSuccess(String json, int type);
    }

    /**
     * enter and join both use the number 0. A callback shared by the two therefore cannot tell
     * their replies apart by type.
     */
    public static void enter(String requestType, IndexActCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("requestType", requestType);
        SimpleRequest.requestPost("/v2/indexAct/enter", params, 0,
                new IndexActEnterHandler(callback));
    }

    public static void join(String requestType, IndexActCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("requestType", requestType);
        SimpleRequest.requestPost("/v2/indexAct/join", params, 0,
                new IndexActJoinHandler(callback));
    }

}
