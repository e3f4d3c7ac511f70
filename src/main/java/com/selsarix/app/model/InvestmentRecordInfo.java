/*
 * Plain data row for the investment record list, read through Lombok-generated getters.
 */
package com.selsarix.app.model;

import lombok.Getter;

/**
 * 投资记录的一行: 投资人、金额与时间
 */
public class InvestmentRecordInfo {
	@Getter
	private String user, amount, time2;
}
