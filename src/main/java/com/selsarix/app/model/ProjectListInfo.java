/*
 * Describes one project row in a list. Only bidOpenTimeDisplay, progress and dealStatus have
 * setters, so callers can change them after loading; every other field is read-only.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public class ProjectListInfo {
	@Getter
	private int id,dealType,dealSubType;
	@Getter
	private String name,subName,dealSubTypeName,rate,term,dealUniqueId;
	@Getter
	private float loadAmount;
	@Getter
	private String amount,guaranteeAgencyId,guaranteeAgencyName,bidOpenTime,loanType;
	@Getter
	@Setter
	private String bidOpenTimeDisplay;
	@Getter
	@Setter
	private float progress;
	@Getter
	private String rateNum;
	@Getter
	private int isNew;
	@Getter
	private ArrayList<ActivityLabelInfo> activities;
	@Getter
	private String iconTips;
	private ActivityLabel appActivities;
	@Getter
	private ValueUnit term2,amountNum;
	@Setter
	@Getter
	private int dealStatus;

	/**
	 * These nested label types are separate from the same-named ones in ProjectDetailInfo, so
	 * instances cannot be assigned across the two.
	 */
	public class ActivityLabelInfo{
		@Getter
		private String type,title,link;
	}

	public class ActivityLabel{
		@Getter
		private String title,link;
	}

	public class ValueUnit{
		@Getter
		private String u,v;
	}

	public ActivityLabel getAppActivities() {
		return appActivities;
	}

	public float getProgress() {
		return progress;
	}
}
