/*
 * Value holder for one consumption entry. It keeps number, type, amount, day, time, terminal id
 * and remark as unparsed strings.
 */
package com.cylalix.cz.model;

public class ConsumeDetail {
	private String consumeNo;
	private String consumeType;
	private String consumeMoney;
	private String consumeDay;
	private String consumeTime;
	private String terminalId;
	private String remark;

	public String getConsumeNo() {
		return consumeNo;
	}
	public void setConsumeNo(String consumeNo) {
		this.consumeNo = consumeNo;
	}
	public String getConsumeMoney() {
		return consumeMoney;
	}
	public void setConsumeMoney(String consumeMoney) {
		this.consumeMoney = consumeMoney;
	}
	public String getConsumeDay() {
		return consumeDay;
	}
	public void setConsumeDay(String consumeDay) {
		this.consumeDay = consumeDay;
	}
	public String getConsumeTime() {
		return consumeTime;
	}
	public void setConsumeTime(String consumeTime) {
		this.consumeTime = consumeTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
	/**
	 * Builds a one-line summary of type, amount, day, time and terminal id, leaving out number and
	 * remark. String concatenation prints any unassigned field as null, and type and terminal id
	 * have no setter in this class.
	 */
	public String toString(){
		return "consumeType:"+consumeType+", consumeMoney:"+consumeMoney+
				", consumeDay:"+consumeDay+", consumeTime:"+consumeTime+
				"terminalId:"+terminalId;
	}
}
