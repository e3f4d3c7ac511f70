/*
 * Wraps a TransferDetailInfo as the data of a BaseResponse subclass.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class TransferDetailModel extends BaseResponse{
	@Getter
	private TransferDetailInfo data;
}
