/*
 * Wraps a mobile number and a tips text as response data.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class RechargeNoticeModel extends BaseResponse{
	@Getter
	private RechargeNotice data;


	public class RechargeNotice{
		@Getter
		private String mobile,tips;
	}
}
