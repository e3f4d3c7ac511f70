/*
 * Wraps a risk assessment's integer riskScore and status as response data.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class RiskResultModel extends BaseResponse{
	@Getter
	private RiskResultInfo data;


	public class RiskResultInfo{
		@Getter
		private int riskScore;
		@Getter
		private int status;
	}
}
