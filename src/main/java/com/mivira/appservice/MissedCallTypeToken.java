/*
 * The subclass fixes the type argument Map<String, String>, so getType() gives Gson the
 * parameterized map type.
 */
package com.mivira.appservice;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MissedCallTypeToken extends TypeToken<Map<String, String>> {
	final MissedCallListener listener;

	MissedCallTypeToken(MissedCallListener listener) {
		this.listener = listener;
	}
}
