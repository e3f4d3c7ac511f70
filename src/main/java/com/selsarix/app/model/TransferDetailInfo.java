/*
 * Describes one transfer: its name, status and flags, the debt amounts in TransferInfo, and the
 * purchase records as a TransferDetail list.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

import lombok.Getter;

public class TransferDetailInfo {
	@Getter
	private String name;
	@Getter
	private TransferInfo debt;
	@Getter
	private int status;
	@Getter
	private ArrayList<TransferDetail> list;
	@Getter
	private int autoBid,type;


	public class TransferDetail{
		@Getter
		private String amount,buyDate,buyUserName,id,realPrice;
	}

	public class TransferInfo{
		@Getter
		private String orgMoney,amount,fairPrice,transPrice,flowMoney,transed;
	}
}
