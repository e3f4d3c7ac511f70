/*
 * Wraps the list of recommended projects under a data object, in the same shape as the home ad
 * model. data and the list stay null until something fills them.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

public class HomeRecommendModel   {

    private HomeRecommendBean data;

    public HomeRecommendBean getData() {
        return data;
    }

    public class HomeRecommendBean {
        private ArrayList<HomeRecommendInfo> list;

        public ArrayList<HomeRecommendInfo> getList() {
            return list;
        }
    }
}
