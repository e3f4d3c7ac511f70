/*
 * Wraps check-in status as response data: a start time, point counts, integer flags and a nested
 * title and link.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class SignIntegralModel extends BaseResponse{

	@Getter
	private SignIntegralInfo data;

	public class SignIntegralInfo{
		@Getter
		private String startTime;
		@Getter
		private String pointNum;
		/**
		 * These flag-like values are ints, so Lombok generates getHasBegun-style getters instead
		 * of isX ones.
		 */
		@Getter
		private int hasBegun;
		@Getter
		private int hasDealLoad;
		@Getter
		private int todaySigned;
		@Getter
		private int todaySignedPoint;
		@Getter
		private SignUrl signUrl;
		@Getter
		private int hasRemainedPoint;
		@Getter
		private String sendPoint;

		public class SignUrl{
			@Getter
			private String title;
			@Getter
			private String link;
		}
	}
}
