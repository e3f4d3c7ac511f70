/*
 * Response carrying one page of MyInvestmentInfo entries along with the page number and a count.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

public class MyInvestmentModel extends BaseResponse {

    private MyInvestmentBean data;

    public MyInvestmentBean getData() {
        return data;
    }

    public class MyInvestmentBean {

        private int page;
        /**
         * count is stored apart from item, so it is never checked against the list's size.
         */
        private int count;

        private ArrayList<MyInvestmentInfo> item;

        public ArrayList<MyInvestmentInfo> getItem() {
            return item;
        }

        public int getPage() {
            return page;
        }

        public int getCount() {
            return count;
        }
    }


}
