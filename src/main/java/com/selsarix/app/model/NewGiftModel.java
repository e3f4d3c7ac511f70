/*
 * Response wrapping one NewGiftInfo in data, which is null until filled.
 */
package com.selsarix.app.model;

public class NewGiftModel extends BaseResponse {
    private NewGiftInfo data;

    public NewGiftInfo getData() {
        return data;
    }

}
