/*
 * Wraps a transfer's discount amounts, ratio, new rates and price, all as strings, in response
 * data.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class TransferProfitModel extends BaseResponse{
	@Getter
	private TransferProfitInfo data;


	public class TransferProfitInfo{
		@Getter
		private String discountAmount,discountAmountV2,discountRatio,newRate,newRatePer,price;
	}
}
