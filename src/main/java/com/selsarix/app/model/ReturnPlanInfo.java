/*
 * Holds one repayment-plan entry: mostly string amounts and labels, plus four float numbers.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class ReturnPlanInfo {
	@Getter
	private String rebate,rebateStatus,totalWithRebate,coupon,date,dayCount,principal,interest,total,remainPrincipal,rebateAmount,principalNum,
			interestNum,rebateAmountNum,couponType;

	/**
	 * The float getters are hand-written and read fields declared at the end of the class; nothing
	 * here ties them to the similarly named string fields.
	 */
	public float getRebateAmountNumber() {
		return rebateAmountNumber;
	}

	public float getInterestNumber() {
		return interestNumber;
	}

	public float getTotaoNumber() {
		return totaoNumber;
	}

	public float getPrincipalNumber() {
		return principalNumber;
	}

	private float totaoNumber,interestNumber,principalNumber,rebateAmountNumber;
}
