/*
 * Wraps the list of SelectCouponInfo coupons as response data.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

import lombok.Getter;

public class SelectCouponModel extends BaseResponse{
	@Getter
	private SelectCouponBean data;


	public class SelectCouponBean{
		@Getter
		private ArrayList<SelectCouponInfo> list;
	}
}
