/*
 * Response wrapper for the shop page. Its data holds the item list and a rightUpper entry with a
 * title and a link.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

/**
 * 好车商城
 */

public class FindStoreModel extends BaseResponse {
    private FindStoreBean data;

    public FindStoreBean getData() {
        return data;
    }


    public class FindStoreBean {
        private RightUpper rightUpper;
        private ArrayList<FindStoreInfo> list;

        public ArrayList<FindStoreInfo> getList() {
            return list;
        }

        public RightUpper getRightUpper() {
            return rightUpper;
        }
    }

    /**
     * Non-static inner class used as the rightUpper field of the data. Both of its strings stay
     * null when not filled.
     */
    public class RightUpper{
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
