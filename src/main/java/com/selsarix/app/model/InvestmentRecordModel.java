/*
 * Response carrying a list of investment records together with lastId.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

public class InvestmentRecordModel extends BaseResponse {

    private InvestmentRecordBean data;

    public InvestmentRecordBean getData() {
        return data;
    }

    public class InvestmentRecordBean {
        private ArrayList<InvestmentRecordInfo> records;

        /**
         * lastId is an int, so a missing value reads as 0 rather than null.
         */
        private int lastId;

        public int getLastId() {
            return lastId;
        }

        public ArrayList<InvestmentRecordInfo> getRecords() {
            return records;
        }
    }
}
