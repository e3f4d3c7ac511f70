/*
 * Message category row kept as received, every field a string with a Lombok getter.
 */
package com.selsarix.app.model;

import lombok.Getter;

/**
 * 消息分类: hasNew 为 "1" 表示有未读消息
 */
public class MessageInfo {
	@Getter
	private String iconAndroid, hasNew, categoryName, pushTime, title, h5Link;
}
