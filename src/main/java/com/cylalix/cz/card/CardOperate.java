/*
 * Contract for card operations driven by hex APDU strings: recharge, debit, balance, card number,
 * card info and records, each given a caller-supplied initial APDU.
 */
package com.cylalix.cz.card;

import java.io.IOException;

public interface CardOperate {
	// 充值
	public String sendRecharge(String initApdu,String dateTime, String mac) throws IOException;

	// 消费
	public String sendDebit(String initApdu,String keyIndex, String amount, String terminalId) throws IOException;

	// 余额查询
	public String getBalance(String initApdu) throws IOException;

	// 读卡号
	public String readCardNo(String initApdu) throws IOException;

	// 读卡内信息
	public String readCardInfo(String initApdu) throws IOException;

	// 读卡内记录
	public String readRecords(String initApdu) throws IOException;
}
