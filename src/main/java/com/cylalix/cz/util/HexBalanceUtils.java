/*
 * Converts between numbers, hex strings and byte arrays, and turns a hex amount counted in
 * hundredths into a string with two decimals.
 */
package com.cylalix.cz.util;

import java.text.DecimalFormat;

public class HexBalanceUtils {
	
	public static String toPaddedHex(long value, int numOfN){  
        // Examples: value 255 with numOfN 4 gives FF padded to 00FF; 0x12345 gives 2345, keeping
        // the low digits; -1 gives FFFF, since toHexString uses the two's-complement bits.
        String str = Long.toHexString(value).toUpperCase();
		int len = str.length();
		if(len > numOfN)
		{
			str = str.substring(len-numOfN, len);
		}
		else if(len != numOfN)
		{
			StringBuffer sb = new StringBuffer(str);
			for(int i=0; i < numOfN-len; i++)
			{
				sb.insert(0, '0');
			}
			return sb.toString();
		}
		
        return str;
    }
	
	public static String bytesToHex(byte[] bytes) {
		if(bytes != null)
		{
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Masking with 0xFF treats the byte as unsigned, so (byte)0xFF becomes 255 rather
				// than a negative int. Values below 16 get a leading zero, giving lowercase pairs
				// such as 0aff for {10, -1}.
				if((bytes[i] & 0xFF) < 16)
					hexString.append('0');
				hexString.append(Integer.toHexString(bytes[i] & 0xFF));
			}
			return hexString.toString();
		}
		return "";
	}
	
	public static byte[] hexToBytes(String hexString) {
		// Null, empty or odd-length input returns null; a non-hex pair makes parseInt throw
		// NumberFormatException.
		if(hexString == null || hexString.length() == 0 || hexString.length() % 2 != 0)
		{
			return null;
		}
		byte[] data = new byte[hexString.length()/2];
		StringBuffer temp = new StringBuffer(hexString);
		for(int i = 0; i < temp.length()- 1; i+=2)
		{
			String d = hexString.substring(i, i + 2);
			data[i/2] = (byte)Integer.parseInt(d,16);
		}	
		return data;
	}

     /**
	 * 将16进制数据转换为10进制,并保留两位小数
	 * 
	 * @param blanceHexStr
	 * @return
	 */
	public static String convertHexToBalance(String blanceHexStr) {
		String balanceDecStr = null;
		if (blanceHexStr != null) {
			LogUtils.log("convertResToBalance", "16进制余额值为: " + blanceHexStr);
			// Example: 3E8 is 1000, divided by 100 and formatted as 10.00.
			double balance = Integer.parseInt(blanceHexStr, 16);
			LogUtils.log("convertResToBalance", "10进制未处理的余额值为: " + balance);
			DecimalFormat df = new DecimalFormat("#0.00");
			balance = balance / 100;
			balanceDecStr = df.format(balance);
			LogUtils.log("convertResToBalance", "10进制处理后的余额值为: " + balanceDecStr);
		}
		return balanceDecStr;
	}

	/***
	 * 从余额查询响应报文里面截取出余额
	 * 
	 * @param cardResInfo
	 * @return
	 */
	public static String convertHexBalanceTrimmed(String cardResInfo) {
		String balanceDecStr = null;
		String realBalanceHex = null;
		try {

			// Drops the last four characters before converting, so 000003E8ABCD gives 000003E8,
			// which is 10.00; a parse failure is caught and null is returned.
			int index = cardResInfo.length() - 4;
			realBalanceHex = cardResInfo.substring(0, index);
			LogUtils.log("convertResToBalance", "16进制余额值为: " + realBalanceHex);
			double balance = Integer.parseInt(realBalanceHex, 16);
			LogUtils.log("convertResToBalance", "10进制未处理的余额值为: " + balance);
			DecimalFormat df = new DecimalFormat("#0.00");
			balance = balance / 100;
			balanceDecStr = df.format(balance);
			LogUtils.log("convertResToBalance", "10进制处理后的余额值为: " + balanceDecStr);

		} catch (NumberFormatException e) {
			e.printStackTrace();
			LogUtils.log("convertResToBalance", "转换余额异常 ");
		}

		return balanceDecStr;

	}
}
