/*
 * Wraps message data: a list of MessageInfo and a totalHasNew marker kept as a String. Unlike most
 * models here, it does not extend BaseResponse.
 */
package com.selsarix.app.model;

import java.util.List;

public class MessageModel {
    private MessageData data;

    public MessageData getData() {
        return data;
    }

    public class MessageData {
        private String totalHasNew;
        private List<MessageInfo> list;

        public String getTotalHasNew() {
            return totalHasNew;
        }

        public List<MessageInfo> getList() {
            return list;
        }
    }
}
