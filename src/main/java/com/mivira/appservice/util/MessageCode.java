/*
 * Numeric message codes: each constant from E1001 to E1020 carries the matching number from 1001
 * to 1020.
 */
package com.mivira.appservice.util;

public enum MessageCode {
	E1001(1001),
	E1002(1002),
	E1003(1003),
	E1004(1004),
	E1005(1005),
	E1006(1006),
	E1007(1007),
	E1008(1008),
	E1009(1009),
	E1010(1010),
	E1011(1011),
	E1012(1012),
	E1013(1013),
	E1014(1014),
	E1015(1015),
	E1016(1016),
	E1017(1017),
	E1018(1018),
	E1019(1019),
	E1020(1020);
	
	private Integer code;

	private MessageCode(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}

	/**
	 * Reassigning a code changes that constant for every user in the process.
	 */
	public void setCode(Integer code) {
		this.code = code;
	}
}
