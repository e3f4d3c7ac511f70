/*
 * Response carrying the points summary, an item count and the list of points records.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

public class MyIntegralModel extends BaseResponse {

    private MyIntegralBean data;

    public MyIntegralBean getData() {
        return data;
    }

    public class MyIntegralBean {

        private MyIntegralInfo.SummaryInfo summary;
        /**
         * itemCount arrives as its own int and is not computed from list, so the two can differ.
         */
        private int itemCount;
        private ArrayList<MyIntegralInfo> list;


        public MyIntegralInfo.SummaryInfo getSummary() {
            return summary;
        }

        public int getItemCount() {
            return itemCount;
        }

        public ArrayList<MyIntegralInfo> getList() {
            return list;
        }
    }


}
