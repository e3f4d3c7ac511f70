/*
 * Holds one user's account profile: identity and contact details, verification flags, risk info,
 * bank fields and balances.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class UserInfo
{
    @Getter
    private int userId;
    @Getter
    private String userName;
    @Getter
    private int avatarTag;
    @Getter
    private String email;
    @Getter
    private String mobile;
    @Getter
    private String idno;
    @Getter
    private String realName;
    /**
     * Each balance comes as a float plus a matching Display string. Nothing here derives one from
     * the other, so both must be read as supplied.
     */
    @Getter
    private float money;
    @Getter
    private String moneyDisplay;
    @Getter
    private float availableMoney;
    @Getter
    private String availableMoneyDisplay;
    @Getter
    private float frozenMoney;
    @Getter
    private String frozenMoneyDisplay;
    @Getter
    private float freeCashAmount;
    @Getter
    private String freeCashAmountDisplay;
    @Getter
    private int isVerifyEmail;
    @Getter
    private int isVerifyMobile;
    @Getter
    private int huifuTips;
    @Getter
    private RiskInfo riskInfo;
    @Getter
    private String castId,bankType,bankCode,autoTender;
    @Getter
    private int isQuickPay;
    @Getter
    private String uuCode;

    /**
     * Holds the nested risk status, score and tips flag, which are reachable only through
     * UserInfo.getRiskInfo.
     */
    public class RiskInfo{
        @Getter
        private int status;
        @Getter
        private int score;
        @Getter
        private int riskTips;
    }
}
