/*
 * Response whose data field holds the app share content; Lombok generates the getters.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class AppShareModel extends BaseResponse {
	@Getter
	private AppShareInfo data;

	/**
	 * 分享内容: 标题、简介、链接与短链接
	 */
	public class AppShareInfo {
		@Getter
		private String title, intro, link, shortLink;
	}
}
