/*
 * Holds a tips text and a list of BankInfo; unlike most wrappers here, it does not extend
 * BaseResponse.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

import lombok.Getter;

public class SelectBankModel {
	@Getter
	private SelectBankBean data;


	public class SelectBankBean{
		@Getter
		private String tips;
		@Getter
		private ArrayList<BankInfo> bankInfo;

	}
}
