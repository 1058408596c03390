/*
 * Value holder for one trade row as raw strings: type, amount, day, time, terminal id and number.
 */
package com.cylalix.cz.model;

public class TradeRecord {

	/**
	 * These fields have package access, so other classes in this package can read or write them
	 * directly without going through the accessors.
	 */
	String tradeType;
	String tradeMoney;
	String tradeDay;
	String tradeTime;
	String terminalId;
	String tradeNo;

	public String getTradeType() {
		return tradeType;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
	public String getTradeMoney() {
		return tradeMoney;
	}
	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}
	public String getTradeDay() {
		return tradeDay;
	}
	public void setTradeDay(String tradeDay) {
		this.tradeDay = tradeDay;
	}
	public String getTradeTime() {
		return tradeTime;
	}
	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
	public String getTerminalId() {
		return terminalId;
	}
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	
	
}
