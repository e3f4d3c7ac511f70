/*
 * Carries one investment's detail response on top of BaseResponse: the deal id, subtitle and bid
 * time, a list of labelled rows and a list of money transactions. The three inner classes are
 * non-static, so each instance is tied to an enclosing InvestmentDetailModel. All values are
 * Strings, and the classes expose getters only.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

public class InvestmentDetailModel extends BaseResponse {
    private InvestmentDetailBean data;

    public InvestmentDetailBean getData() {
        return data;
    }

    public class InvestmentDetailBean {
        private String dealId;

        private String subName;

        private String bidTime;

        public String getDealId() {
            return dealId;
        }

        public String getSubName() {
            return subName;
        }

        public String getBidTime() {
            return bidTime;
        }

        public ArrayList<InvestmentDetailInfo> getDetails() {
            return details;
        }

        public ArrayList<DealDetailInfo> getTransList() {
            return transList;
        }

        /**
         * Both lists are returned as the same ArrayList objects, so changes a caller makes to them
         * show up in this response.
         */
        private ArrayList<InvestmentDetailInfo> details;

        private ArrayList<DealDetailInfo> transList;
    }

    /**
     * One labelled row holding a name, a value and an optional subtitle, each returned exactly as
     * stored.
     */
    public class InvestmentDetailInfo {

        private String name;

        private String value;

        private String subtitle;


        public String getValue() {
            return value;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getName() {
            return name;
        }
    }
    /**
     * One transaction entry. It keeps an id and a display name for the operation type as separate
     * strings, along with the date, the amount and a red tip text.
     */
    public class DealDetailInfo {
        private String date;

        private String opTypeId;

        private String opTypeName;

        private String money;

        private String redTip;

        public String getOpTypeId() {
            return opTypeId;
        }

        public String getOpTypeName() {
            return opTypeName;
        }

        public String getDate() {
            return date;
        }

        public String getMoney() {
            return money;
        }

        public String getRedTip() {
            return redTip;
        }
    }
}
