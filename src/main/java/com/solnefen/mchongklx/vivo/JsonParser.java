/*
 * Reads a JSON string value, returning an empty string for a null object.
 */
package com.solnefen.mchongklx.vivo;

import org.json.JSONObject;

public class JsonParser {

	/**
	 * 读取字符串值
	 *
	 * @return 值,对象为空或没有该键时为空字符串
	 */
	public static String getString(JSONObject jo, String key) {
		return jo == null ? "" : jo.optString(key);
	}
}
