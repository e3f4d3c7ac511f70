/*
 * Wraps a mobile check's ms string and needIdno flag as response data.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class VerifyMobileModel extends BaseResponse{
	@Getter
	private VerifyMobileInfo data;


	public class VerifyMobileInfo{
		@Getter
		private String ms;
		/**
		 * Lombok names this boolean's getter isNeedIdno.
		 */
		@Getter
		private boolean needIdno;
	}
}
