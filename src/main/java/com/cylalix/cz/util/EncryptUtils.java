/*
 * The key string is turned into bytes by HexBalanceUtils, and the UTF-8 bytes of data are
 * encrypted. Null data returns null before the key is read. Any failure, including a key that is
 * not a valid AES length, is rethrown unchecked as IllegalStateException.
 */
package com.cylalix.cz.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加密: AES/ECB/PKCS5Padding, 16进制密钥, 结果为大写16进制
 */
public class EncryptUtils {

	public static String encrypt(String key, String data) {
		// no password (the history screens opened before any was typed): none is sent
		if (data == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(HexBalanceUtils.hexToBytes(key), "AES"));
			return HexBalanceUtils.bytesToHex(
					cipher.doFinal(data.getBytes("UTF-8"))).toUpperCase();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
