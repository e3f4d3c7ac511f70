/*
 * Holds the status code and message that the response models extend.
 */
package com.selsarix.app.model;

abstract class BaseResponse {
	private int status;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	private String msg;
}
