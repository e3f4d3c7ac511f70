/*
 * One item from the shop list: an id, title, thumbnail, currency type and price, a web link and a
 * stock flag.
 */
package com.selsarix.app.model;

/**
 * 商城商品信息
 */

public class FindStoreInfo {
    private int id;                 // 商品id
    private String title;           // 商品标题
    private String pic;             // 商品缩略图
    private String currencyType;    // 货币类型
    /**
     * The price is kept as a string, so it must be parsed before any arithmetic.
     */
    private String currencyAmount;  // 商品价格
    private String wapLink;          // 商品链接
    /**
     * Stock is an int flag rather than a boolean, so it is tested by comparing it with 1.
     */
    private int hasStock;           // 是否有货 1有，0没有

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getCurrencyAmount() {
        return currencyAmount;
    }

    public String getWapLink() {
        return wapLink;
    }

    public int getHasStock() {
        return hasStock;
    }
}
