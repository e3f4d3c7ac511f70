/*
 * Posts the user's deal request and lets InvestmentHandler store the parsed reply and relay it to
 * the callback.
 */
package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;

public class InvestmentApi {

    public interface InvestmentCallback {
        public void onFailure(int code, String message);

        public void onSuccess(String json);
    }

    public static void getMyDeal(InvestmentCallback callback) {
        SimpleRequest.requestPost("/v1/user/mydeal", null, 0,
                new InvestmentHandler(callback));
    }
}
