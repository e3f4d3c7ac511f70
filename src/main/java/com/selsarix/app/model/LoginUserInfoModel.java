/*
 * Response wrapping a single LoginUserInfo in data, which is null until filled.
 */
package com.selsarix.app.model;

public class LoginUserInfoModel extends BaseResponse {

    private LoginUserInfo data;

    public LoginUserInfo getData() {
        return data;
    }

}
