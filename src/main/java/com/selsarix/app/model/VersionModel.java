/*
 * Holds app version data and does not extend BaseResponse.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class VersionModel {
	@Getter
	private VersionData data;


	public class VersionData{
		@Getter
		private String android;
		@Getter
		private String intro;
		@Getter
		private String version;
		@Getter
		private String title;
		/**
		 * Its getter is the hand-written getFocusUpdate; Lombok would have named it isFocusUpdate.
		 */
		private boolean focusUpdate;

		public boolean getFocusUpdate() {
			return focusUpdate;
		}
	}
}
