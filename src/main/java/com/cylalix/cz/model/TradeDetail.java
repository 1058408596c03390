/*
 * Value holder for one trade entry with number, type, amount, day, time, terminal id and status.
 * All are kept as unparsed strings, each with a getter and a setter.
 */
package com.cylalix.cz.model;

public class TradeDetail {
    private String tradeNo;
    private String tradeType;
    private String tradeMoney;
    private String tradeDay;
    private String tradeTime;
    private String terminalId;
    /**
     * Status is the one field this class has beyond those of TradeRecord. It is stored as
     * received, with no check of its value.
     */
    private String tradeStatus;
    
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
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
	public String getTradeStatus() {
		return tradeStatus;
	}
	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
}
