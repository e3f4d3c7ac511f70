/*
 * Holds one risk question with its id, its text and a list of answers, each a t and v string pair.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

import lombok.Getter;

public class RiskTopicInfo {
	@Getter
	private String id,question;
	@Getter
	private ArrayList<RiskAnswerInfo> answer;


	public class RiskAnswerInfo{
		@Getter
		private String t,v;
	}
}
