/*
 * Holds url and list strings and does not extend BaseResponse; list is a single String, not a
 * collection.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class ThirdTrustModel {
	@Getter
	private ThirdTrustInfo data;


	public class ThirdTrustInfo {
		@Getter
		private String url;
		@Getter
		private String list;
	}
}
