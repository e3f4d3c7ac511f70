/*
 * Wraps the list of RiskTopicInfo questions as response data.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

import lombok.Getter;

public class RiskTopicModel extends BaseResponse{
	@Getter
	private RiskTopicBean data;


	public class RiskTopicBean{
		@Getter
		private ArrayList<RiskTopicInfo> list;
	}
}
