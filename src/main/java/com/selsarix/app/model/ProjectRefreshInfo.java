/*
 * Serializable so it can travel in an Intent or Bundle back to the list; Lombok writes the
 * accessors.
 */
package com.selsarix.app.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 从详情页带回列表的标的最新状态, 用于只刷新列表中的这一项
 */
public class ProjectRefreshInfo implements Serializable {
	@Getter@Setter
	private int id;
	@Getter@Setter
	private float percent;
	@Getter@Setter
	private String startTime;
	@Getter@Setter
	private int status;
}
