/*
 * Response whose data holds a nested list in which each inner list is a separate group of
 * MoreInfo. The list field has no access modifier, so classes in this package can read it
 * directly.
 */
package com.selsarix.app.model;

import java.util.List;

public class MoreModel   extends BaseResponse{
    private MoreData data;

    public MoreData getData() {
        return data;
    }

    public class MoreData{
        List<List<MoreInfo>> list;

        public List<List<MoreInfo>> getList() {
            return list;
        }
    }
}
