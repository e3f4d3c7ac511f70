/*
 * Wraps one page of ProjectListInfo items, with count, pages, pageSize and page numbers, in a
 * BaseResponse.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

import lombok.Getter;

public class ProjectListModel extends BaseResponse{
	@Getter
	private ProjectListBean data;


	public class ProjectListBean{
		@Getter
		private int count,pages,pageSize,page;
		@Getter
		private ArrayList<ProjectListInfo> items;
	}
}
