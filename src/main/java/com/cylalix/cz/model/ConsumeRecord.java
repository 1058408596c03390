/*
 * Value holder for one consumption row as raw strings, without number or remark. Type, amount, day
 * and time have accessors.
 */
package com.cylalix.cz.model;

public class ConsumeRecord {
	private String consumeType;
	private String consumeMoney;
	private String consumeDay;
	private String consumeTime;
	private String terminalId;

	public String getConsumeType() {
		return consumeType;
	}
	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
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
	
	/**
	 * Uses the same layout as the detail summary. terminalId has no accessor in this class, so
	 * concatenation shows it as null.
	 */
	public String toString(){
		return "consumeType:"+consumeType+", consumeMoney:"+consumeMoney+
				", consumeDay:"+consumeDay+", consumeTime:"+consumeTime+
				"terminalId:"+terminalId;
	}
}
