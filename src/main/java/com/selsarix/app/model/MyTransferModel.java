/*
 * Response carrying one page of MyTransferInfo entries and the page number. data and item stay
 * null until filled.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

public class MyTransferModel  extends  BaseResponse{

   private MyTransferBean data;

    public MyTransferBean getData() {
        return data;
    }

    public class MyTransferBean {

        private int page;
        private ArrayList<MyTransferInfo> item;

        public int getPage() {
            return page;
        }

        public ArrayList<MyTransferInfo> getItem() {
            return item;
        }
    }

}
