/*
 * Describes one bank card option. It holds short and full names, a bank code, single and total
 * limits, their int counts, a link and an int card type. Only getters are provided.
 */
package com.selsarix.app.model;

/**
 * 银行卡的详细信息
 */

public class BankInfo {
    private String shortName;
    private String name;
    private String bankCode;
    /**
     * Limits are kept as display strings, each paired with an int count in singleNum or totalNum.
     */
    private String singleLimit;
    private int singleNum;
    private String totalLimit;
    private int totalNum;
    private String url;
    private int cardType;

    public String getShortName() {
        return shortName;
    }

    public String getName() {
        return name;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public int getSingleNum() {
        return singleNum;
    }

    public String getTotalLimit() {
        return totalLimit;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getUrl() {
        return url;
    }

    public String getBankCode() {
        return bankCode;
    }

    public int getCardType() {
        return cardType;
    }
}
