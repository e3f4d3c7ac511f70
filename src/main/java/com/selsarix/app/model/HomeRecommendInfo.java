/*
 * Describes one recommended project on the home page: its amounts, rates, term, status code and
 * bid-open time. Nearly every value is kept as a String, so nothing is parsed or checked here. The
 * project amount also comes as a ValueUnit holding a separate value and unit. id is the only field
 * with a setter.
 */
package com.selsarix.app.model;

public class HomeRecommendInfo   {

    private int id;

    private String name;

    private String subName;//提示文字

    private String amount;//总投资金额

    private String loadAmount;//已投金额

    /**
     * A whole number that reads 0 when never set; nothing here limits it to a range.
     */
    private int progress;//进度条

    private String minAmount;//起投金额
    private String stepAmount;//递增金额
    private String maxAmount;//项目剩余可投金额
    private ValueUnit amountNum;//项目金额
    private String rebateRate;//返点利率

    private String rate;//投资年利率

    private String term;//借款期限

    private int dealStatus;//标的状态

    private String bidOpenTime;//开标时间

    /**
     * Held apart from bidOpenTime; neither value is derived from the other.
     */
    private String bidOpenTimeDisplay;//开标时间

    /**
     * An int rather than a boolean, so callers compare it to a number; it reads 0 when unset.
     */
    private int isNew;

    private String loadTimes;

    /**
     * Non-static inner class, so each instance needs an enclosing HomeRecommendInfo. v and u come
     * back exactly as stored and are never joined here.
     */
    public class ValueUnit {
        private String v;
        private String u;

        public String getU() {
            return u;
        }

        public String getV() {
            return v;
        }
    }
    public int getId() {
        return id;
    }

    /**
     * This is the only setter, so id is the one field callers can overwrite after the object is
     * filled.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getAmount() {
        return amount;
    }

    public String getLoadAmount() {
        return loadAmount;
    }

    public int getProgress() {
        return progress;
    }


    public String getMinAmount() {
        return minAmount;
    }

    public String getStepAmount() {
        return stepAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getRate() {
        return rate;
    }

    public String getRebateRate() {
        return rebateRate;
    }

    public String getTerm() {
        return term;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public String getBidOpenTime() {
        return bidOpenTime;
    }

    public String getBidOpenTimeDisplay() {
        return bidOpenTimeDisplay;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getLoadTimes() {
        return loadTimes;
    }

    public ValueUnit getAmountNum() {
        return amountNum;
    }
}
