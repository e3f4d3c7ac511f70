/*
 * Carries one response: the inherited status and message plus a data object with the user's
 * identity, money balances, bank, mobile and fee figures for a withdrawal. No code here assigns a
 * field, so each getter returns its field's default (null, or 0 for userId) unless the fields are
 * written from outside. Every money value comes back as unparsed text.
 */
package com.selsarix.app.model;

public class WithdrawMoneyModel extends BaseResponse {
    private WithdrawMoneyInfo data;

    public WithdrawMoneyInfo getData() {
        return data;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing WithdrawMoneyModel.
     */
    public class WithdrawMoneyInfo {
        /**
         * The only int field: unset, it reads 0, which callers cannot tell apart from a real id of
         * 0.
         */
        private int userId;
        private String userName;
        private String userRealName;
        private String money;
        private String availableMoney;
        private String forzenMoney;
        /**
         * freeCashMoney, cashFee and moneyMaxAllowCash each sit beside a second field with a
         * related name; the getters return both as stored, and nothing here checks how the two
         * relate.
         */
        private String freeCashMoney;
        private String freeCashMoneyNum;
        private String bankCode;
        private String mybankName;
        private String mybankShortName;
        private String mobile;
        private String mobileSmsCodeType;
        private String cashFee;
        private String cashFeeNum;
        private String serverFee;
        private String moneyMaxAllowCash; //最大允许提现金额
        private String moneyMaxAllowCashDisplay;
        private String tips;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public String getMoney() {
            return money;
        }

        public String getAvailableMoney() {
            return availableMoney;
        }

        public String getForzenMoney() {
            return forzenMoney;
        }

        public String getFreeCashMoney() {
            return freeCashMoney;
        }

        public String getFreeCashMoneyNum() {
            return freeCashMoneyNum;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getMybankName() {
            return mybankName;
        }

        public String getMybankShortName() {
            return mybankShortName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobileSmsCodeType() {
            return mobileSmsCodeType;
        }

        public String getCashFee() {
            return cashFee;
        }

        public String getCashFeeNum() {
            return cashFeeNum;
        }

        public String getServerFee() {
            return serverFee;
        }

        public String getMoneyMaxAllowCash() {
            return moneyMaxAllowCash;
        }

        public String getMoneyMaxAllowCashDisplay() {
            return moneyMaxAllowCashDisplay;
        }

        public String getTips() {
            return tips;
        }
    }
}
