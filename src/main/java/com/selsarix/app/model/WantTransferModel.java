/*
 * Describes one response: the inherited status and message plus a data object whose list holds a
 * single WantTransferInfo with one deal's transfer figures. Nothing in these classes assigns a
 * field, so each value stays at its default (null, or 0 for dealId) unless something writes the
 * fields directly, such as reflection-based JSON parsing. Callers get the raw strings with no
 * parsing.
 */
package com.selsarix.app.model;

public class WantTransferModel extends BaseResponse {

    /**
     * Stays null unless filled from outside, so callers check it before reading list.
     */
    private WantTransferBean data;

    public WantTransferBean getData() {
        return data;
    }


    /**
     * A non-static inner class, so each instance is tied to an enclosing WantTransferModel.
     */
    public class WantTransferBean {
        /**
         * Holds one WantTransferInfo object, not a collection.
         */
        private WantTransferInfo list;

        public WantTransferInfo getList() {
            return list;
        }
    }

    public class WantTransferInfo {
        /**
         * The only numeric field: it reads 0 when unset, while the String fields read null.
         */
        private int dealId;
        private String dealName;
        /**
         * These two field names keep their capital first letter, and any name-based mapping reads
         * them with that spelling.
         */
        private String Subname;
        private String SubInfo;
        private String doneTransfer;
        /**
         * Amounts, rates and prices from here down are kept as text, so any arithmetic needs the
         * caller to parse them first.
         */
        private String amount;
        private String orgRateDisplay;
        private String orgRate;
        private String term;
        private String orgMoney;
        private String effectiveAmount;
        private String interestReceivable;
        private String fairPrice;
        private String residualInterest;
        private String remainingDate;
        private String newRate;
        private String newRateDecimal;
        private String discountRatio;
        private String discountAmount;
        private String price;
        private String fee;
        private String agreementTitle;
        private String agreementUrl;

        public int getDealId() {
            return dealId;
        }

        public String getDealName() {
            return dealName;
        }

        public String getSubname() {
            return Subname;
        }

        public String getSubInfo() {
            return SubInfo;
        }

        public String getDoneTransfer() {
            return doneTransfer;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrgRateDisplay() {
            return orgRateDisplay;
        }

        public String getOrgRate() {
            return orgRate;
        }

        public String getTerm() {
            return term;
        }

        public String getOrgMoney() {
            return orgMoney;
        }

        public String getEffectiveAmount() {
            return effectiveAmount;
        }

        public String getInterestReceivable() {
            return interestReceivable;
        }

        public String getFairPrice() {
            return fairPrice;
        }

        public String getResidualInterest() {
            return residualInterest;
        }

        public String getRemainingDate() {
            return remainingDate;
        }

        public String getNewRate() {
            return newRate;
        }

        public String getNewRateDecimal() {
            return newRateDecimal;
        }

        public String getDiscountRatio() {
            return discountRatio;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getPrice() {
            return price;
        }

        public String getFee() {
            return fee;
        }

        public String getAgreementTitle() {
            return agreementTitle;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }
    }
}
