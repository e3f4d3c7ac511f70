/*
 * Holds one home-page ad entry with an id, link, image, alt text and title, all read through
 * getters. setImg is the only way this class changes a field.
 */
package com.selsarix.app.model;

public class HomeAdInfo   {

    private int id;
//链接地址
    private String href;
//图片地址
    private String img;

    private String alt;

    public int getId() {
        return id;
    }

    public String getHref() {
        return href;
    }

    public String getImg() {
        return img;
    }

    public String getAlt() {
        return alt;
    }

    public void setImg(String img) {
        this.img = img;
    }

    private String title;

    public String getTitle() {
        return title;
    }
}
