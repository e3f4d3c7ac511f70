/*
 * Wraps a list of HomeAdInfo entries under a data object. Neither class has a setter, so data and
 * the list stay null until something fills the private fields.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

public class HomeAdModel {
    private HomeAdBean data;

    public HomeAdBean getData() {
        return data;
    }

    public class HomeAdBean {
        private ArrayList<HomeAdInfo> list;

        public ArrayList<HomeAdInfo> getList() {
            return list;
        }
    }
}
