/*
 * Response wrapper that carries the automatic-bidding settings in its data field.
 */
package com.selsarix.app.model;

/**
 * 自动投标配置
 */

public class AutoTenderModel extends BaseResponse {

    private AutoTenderInfo data;

    public AutoTenderInfo getData() {
        return data;
    }

}
