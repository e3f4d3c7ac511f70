/*
 * Holds the detail of one debt offered for transfer. It covers the debt and project ids, names,
 * transfer progress and status, rates, transferable amount, remaining time, prices, interest
 * figures, start and end dates, and the agreement link and title. Several values come both as
 * display text and as a float, such as fairPrice with fairPriceNum, leftAmountDisplay with
 * leftAmount, and amount with amountNum. Only getters are provided.
 */
package com.selsarix.app.model;

/**
 * 债权详情信息
 */

public class DebtDetailInfo {
    private int debtId;//债权 ID
    private int dealId;//项目 ID
    private String dealName;//项目名称
    /**
     * Subname and SubInfo start with a capital letter, unlike every other field here, which
     * matters wherever fields are matched by their exact names.
     */
    private String Subname;// 副名称：如惠定 8 号，目前无此数据
    private String SubInfo;// 项目描述，目前无此数据
    private float percent;//转让进度，进度值
    private int debtStatus;//债权状态
    private String realRate;//待转让债权利率
    private String realRateNum;//待转让债权利率
    private String leftAmountDisplay;//可转让金额展示
    private String leftAmountDisplay2;//可转让金额展示
    private float leftAmount;//可转让金额
    private String remainDate;//距到期日
    private String term;//项目期限
    private String amount;//转让原始金额描述
    private String discountRatio;//折价率
    /**
     * The amount again, as a VUInfo holding two strings read through getU() and getV().
     */
    private VUInfo amount2;
    private String realPrice;//到期总收益金额
    private String orgRate;//到期网站结算利息
    private String rebateRate;//投资奖励
    private String fairPrice;          //公允价格
    /**
     * Float form of the fair price for calculations, while fairPrice and fairPrice2 are display
     * strings.
     */
    private float fairPriceNum;       //公允价格
    private String fairPrice2;       //公允价格
    private String interestReceivable;//到期原始利息
    private String residualInterest;//标的结息后剩余可收利息
    private String discountAmount;  //折价描述文案
    //红包的不用显示后面的
    private String startTime;      //计息日期
    private String endTime;        //到期日期
    private String agreementUrl;   //协议链接
    private String agreementTitle; //协议标题
    /**
     * Float counterpart of the amount text, for use in calculations.
     */
    private float amountNum;//转让原始金额实际价值

    public int getDebtId() {
        return debtId;
    }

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

    public float getPercent() {
        return percent;
    }

    public int getDebtStatus() {
        return debtStatus;
    }

    public String getRealRate() {
        return realRate;
    }

    public String getLeftAmountDisplay() {
        return leftAmountDisplay;
    }

    public String getLeftAmountDisplay2() {
        return leftAmountDisplay2;
    }

    public float getLeftAmount() {
        return leftAmount;
    }

    public String getRemainDate() {
        return remainDate;
    }

    public String getAmount() {
        return amount;
    }

    public VUInfo getAmount2() {
        return amount2;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getOrgRate() {
        return orgRate;
    }

    public String getRebateRate() {
        return rebateRate;
    }

    public String getFairPrice() {
        return fairPrice;
    }

    public String getFairPrice2() {
        return fairPrice2;
    }

    public String getInterestReceivable() {
        return interestReceivable;
    }

    public String getResidualInterest() {
        return residualInterest;
    }

    public String getDiscountRatio() {
        return discountRatio;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getAgreementTitle() {
        return agreementTitle;
    }

    public String getRealRateNum() {
        return realRateNum;
    }

    public float getFairPriceNum() {
        return fairPriceNum;
    }

    public float getAmountNum() {
        return amountNum;
    }

    public String getTerm() {
        return term;
    }

    /**
     * Non-static inner class holding two strings; it is the type of amount2.
     */
    public class VUInfo {
        private String u;
        private String v;

        public String getV() {
            return v;
        }

        public String getU() {
            return u;
        }
    }
}
