/*
 * Wraps a UserInfo as the data of a BaseResponse subclass.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class UserInfoModel extends BaseResponse {
	@Getter
	private UserInfo data;
}
