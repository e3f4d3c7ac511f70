/*
 * Holds one project's detail record as read-only fields grouped into small nested label,
 * agreement, activity and variable types. No constructor or setter assigns any field, so each
 * value keeps its Java default (null, 0 or 0f) unless something sets it reflectively. Lombok
 * generates most getters, and four are written by hand.
 */
package com.selsarix.app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Getter;

public class ProjectDetailInfo {
	@Getter
	private String name;
	@Getter
	private LabelInfo rate;
	@Getter
	private int isNew,peopleNum,statusNum;
	@Getter
	private String minAmount;
	@Getter
	private float percent;
	@Getter
	private LabelInfo borrowAmount,term;
	@Getter
	private ArrayList<ActivityLabelInfo> activities;
	private ActivityLabel appActivities;
	@Getter
	private AgreementInfo agreement;
	private VarInfo vars;
	/**
	 * Each outer element is a row list of string-keyed maps with untyped values, so readers must
	 * cast what they take out; this rule holds for safeInfo too.
	 */
	private List<List<Map<String, Object>>> intro ;
	private List<List<Map<String, Object>>> safeInfo ;
	@Getter
	private String statusName,leftAmount;



	public VarInfo getVars() {
		return vars;
	}

	public ActivityLabel getAppActivities() {
		return appActivities;
	}

	public List<List<Map<String, Object>>> getIntro() {
		return intro;
	}

	public List<List<Map<String, Object>>> getSafeInfo() {
		return safeInfo;
	}

	/**
	 * Non-static inner classes like this one can only be created through an enclosing
	 * ProjectDetailInfo instance.
	 */
	public class VarInfo{
		@Getter
		private float amount,leftAmount,rate,stepAmount,maxAmount;
		@Getter
		private float minAmount,extRate;
		@Getter
		private int sale;
		@Getter
		private String maxAmountDisplay,stepAmountDisplay,startTime;
	}

	public class AgreementInfo{
		@Getter
		private String name,url;
	}

	public class LabelInfo{
		@Getter
		private String v,subv,u;
	}

	public class ActivityLabelInfo{
		@Getter
		private String type,title,link;
	}

	public class ActivityLabel{
		@Getter
		private String title,link;
	}
}
