/*
 * Wraps url, type and rules strings as response data.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class SingleDataModel extends BaseResponse {
	@Getter
	private SingleDataInfo data;


	public class SingleDataInfo{
		@Getter
		private String url,type,rules;
	}
}
