/*
 * Plain row of the more page; all fields are strings exposed by Lombok getters.
 */
package com.selsarix.app.model;

import lombok.Getter;

/**
 * "更多"页的一项; category 决定点击行为(liaojie、tucao、shareApp、kefu、version、shareSelsarix)
 */
public class MoreInfo {
	@Getter
	private String category, title, url, phone, shareTitle, intro;
}
