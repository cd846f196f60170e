/*
 * Signs vivo order parameters by building a sorted name=value string and hashing it with the
 * private md5 helper, which is applied first to the key and then to the whole string. StubServer
 * uses the same rule both to check incoming forms and to sign its answers.
 */
package com.solnefen.mchongklx.vivo;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {

	/**
	 * vivo 订单签名: 非空参数(signature 与 signMethod 除外)按名称排序,以 name=value&... 拼接,
	 * 再接 "&" 与密钥的 MD5,整体取 MD5(小写十六进制)
	 */
	public static String getVivoSign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			String name = e.getKey();
			if (e.getValue() == null || e.getValue().length() == 0
					|| name.equals("signature") || name.equals("signMethod")) {
				continue;
			}
			sb.append(name).append('=').append(e.getValue()).append('&');
		}
		// Every kept pair ends in '&', so md5(key) follows it directly, as in appId=7&version=1.0&
		// then md5 of the key; with no kept pairs only md5(key) is hashed.
		return md5(sb.append(md5(key)).toString());
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
