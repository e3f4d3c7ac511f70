/*
 * Wraps a single ProjectDetailInfo as the data of a BaseResponse subclass.
 */
package com.selsarix.app.model;

import lombok.Getter;

public class ProjectInfoModel extends BaseResponse{
	@Getter
	private ProjectDetailInfo data;
}
