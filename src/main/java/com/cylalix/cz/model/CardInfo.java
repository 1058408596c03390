/*
 * Carries a card's number, balance and type as plain strings. Number and balance can be read back,
 * while type can only be set.
 */
package com.cylalix.cz.model;

public class CardInfo {
	
	private String cardNo;
	private String cardBalance;
	private String cardType;
	
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getCardBalance() {
		return cardBalance;
	}
	public void setCardBalance(String cardBalance) {
		this.cardBalance = cardBalance;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	

}
