/*
 * Posts the user message request and relays the reply to a MessageCallback through MessageHandler,
 * always with type 0.
 */
package com.selsarix.app.account;

import com.selsarix.app.network.SimpleRequest;

public class MessageApi {

    public interface MessageCallback {
        public void onFailure(int code, String message, int type);

        public void onSuccess(String json, int type);
    }

    public static void getMessages(MessageCallback callback) {
        SimpleRequest.requestPost("/v2/user/Message", null, 0, new MessageHandler(callback));
    }
}
