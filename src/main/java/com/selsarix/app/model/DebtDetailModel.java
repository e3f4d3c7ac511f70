/*
 * Response wrapper for the debt detail. Despite its name, data.list holds a single DebtDetailInfo,
 * not a list.
 */
package com.selsarix.app.model;

/**
 * 债权详情信息
 */

public class DebtDetailModel extends BaseResponse {

    private DebtDetailBean data;

    public DebtDetailBean getData() {
        return data;
    }

    public class DebtDetailBean{
      private DebtDetailInfo list;

        public DebtDetailInfo getList() {
            return list;
        }
    }
}
