/*
 * Response carrying one page of MyDealDetailInfo rows. count, lastId and limit are ints that read
 * 0 when absent.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

public class MyDealDetailModel  extends BaseResponse {

   private MyDealDetailBean data;

    public MyDealDetailBean getData() {
        return data;
    }

    public class MyDealDetailBean {
        private int count;
        private int lastId;
        private int limit;

        /**
         * getItems returns this same ArrayList, so setting date or isLast on its rows changes the
         * rows held by this response.
         */
        private ArrayList<MyDealDetailInfo> items;

        public int getCount() {
            return count;
        }

        public int getLastId() {
            return lastId;
        }

        public int getLimit() {
            return limit;
        }

        public ArrayList<MyDealDetailInfo> getItems() {
            return items;
        }
    }
}
