/*
 * One coupon shown on the coupon screen. It holds an id, a status code, the project name, used and
 * expiry times, display texts for the card's left and right sides, a validity text and a
 * description. Only id has a setter.
 */
package com.selsarix.app.model;

/**
 * 我的卡券
 */

public class CouponData {
    private String expireTime;//失效时间
    private String usedTime;//已使用时间
    private String projectName;//项目名称
    /**
     * Status is a string, so codes such as "1" must be compared as text, not as numbers.
     */
    private String status;//状态   1可以用,2待投资,3已使用,4已过期
    private String id;//编号
    private String leftData;//  510元代金券或加息04%
    private String rightData;//  新注册用户专享|500元以上投资可用
    private String display;//  510元代金券
    private String time;//  有效期
    private String desc;

    public String getProjectName() {
        return projectName;
    }

    public String getStatus() {
        return status;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeftData() {
        return leftData;
    }

    public String getRightData() {
        return rightData;
    }

    public String getDisplay() {
        return display;
    }

    public String getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }
}
