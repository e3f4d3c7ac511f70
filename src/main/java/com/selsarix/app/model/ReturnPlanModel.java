/*
 * Wraps the repayment-plan entries, as a list of ReturnPlanInfo, inside response data.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

import lombok.Getter;

public class ReturnPlanModel extends BaseResponse{
	@Getter
	private ReturnPlanBean data;


	public class ReturnPlanBean{
		@Getter
		private ArrayList<ReturnPlanInfo> list;
	}
}
