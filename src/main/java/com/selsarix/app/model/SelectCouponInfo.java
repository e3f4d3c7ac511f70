/*
 * Describes one selectable coupon, identified by its integer userCouponId, along with its display
 * strings.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class SelectCouponInfo {
	@Getter
	private String couponName, intro,expireTime, tips,couponAmt,couponType;
	@Getter
	private int userCouponId;
}
