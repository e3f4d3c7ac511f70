/*
 * Response wrapper for one page of the debt list. Its data carries the page number, a count and
 * the rows as DebtListInfo entries, each read through its own getter.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

/**
 * 债权列表
 */

public class DebtListModel extends BaseResponse {
    private DebtListBean data;

    public DebtListBean getData() {
        return data;
    }


    public class DebtListBean {
        private int page;
        private int count;
        private ArrayList<DebtListInfo> list;

        public int getPage() {
            return page;
        }

        public int getCount() {
            return count;
        }

        public ArrayList<DebtListInfo> getList() {
            return list;
        }
    }
}
