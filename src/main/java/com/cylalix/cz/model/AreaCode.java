/*
 * Holds one area code string, which can be set but has no getter.
 */
package com.cylalix.cz.model;

public class AreaCode {
	private String code;

	public void setCode(String code) {
		this.code = code;
	}

}
