/*
 * Wraps one user's bank record and a tips text; list holds a single BankInfo, not a collection.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class UserBankModel extends BaseResponse{
	@Getter
	private UserBankBean data;


	public class UserBankBean{
		@Getter
		private BankInfo list;
		@Getter
		private String tips;
	}
}
