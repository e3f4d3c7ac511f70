/*
 * Holds the logged-in user's id, account name, account number and quick-pay flag. isQuickPay is a
 * String, not a boolean, so callers compare its text.
 */
package com.selsarix.app.model;

public class LoginUserInfo {

    private int   id ;//	用户id
    private String   huifuUserName   ;//户名
    private String   userCustId  ;//户号
    private String   isQuickPay;//是否已开通快捷支付

    public int getId() {
        return id;
    }

    public String getHuifuUserName() {
        return huifuUserName;
    }

    public String getUserCustId() {
        return userCustId;
    }

    public String getIsQuickPay() {
        return isQuickPay;
    }
}
