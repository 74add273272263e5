/*
 * Static string helpers: null-tolerant checks, form and sorted key=value strings built from maps,
 * guarded map puts, MD5 hex, random strings, Base64, and flattened stack traces. The methods share
 * no state. safePutMap relies on isEmpty, and getErrorInfoFromException relies on replaceBlank.
 */
package com.alrilix.agreement;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharUtils {

	public static boolean isEmpty(String str) {
		// The literal text "null" also counts as empty, so values stringified from null are
		// rejected.
		return str == null || str.length() == 0 || str.equals("null");
	}

	public static String inputStream2String(InputStream is) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder buffer = new StringBuilder();
		String line = "";
		// readLine strips line endings, so "a\nb" comes back as "ab".
		while ((line = in.readLine()) != null) {
			buffer.append(line);
		}
		is.close();
		return buffer.toString();

	}

	public static String map2Form(Map<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		if (map == null || map.isEmpty()) {
			return sb.toString();
		}
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			sb.append(entry.getKey()).append("=").append(entry.getValue().toString()).append("&");
		}
		// Drops the trailing "&": {a=1, b=2} gives "a=1&b=2", in the map's iteration order.
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * 将Map里的参数按首字母排序，用=号拼接成字符串
	 */
	public static String getSortString(Map<String, Object> parm) {
		List<String> list = new ArrayList<>();
		for (String key : parm.keySet()) {
			String p = key + "=" + parm.get(key);
			list.add(p);
		}
		// Sorts the whole "key=value" strings, so "a=2" comes before "ab=1" because '=' sorts
		// before 'b'. An empty map makes substring(0, -1) throw.
		Collections.sort(list);
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			sb.append(s + "&");
		}
		return sb.substring(0, sb.length() - 1);
	}

	public static void safelyCombineMap(Map<String, Object> source, String key, Map<String, Object> map) {
		if (notNull(source, key))
			map.put(key, source.get(key));
	}

	public static boolean notNull(Map<String, Object> map, String key) {
		try {
			// False when the key is absent, maps to null, or its text is blank after trimming. Any
			// exception, such as one from a null map, also yields false.
			return map.get(key) == null || map.get(key).toString().trim() == null
					|| map.get(key).toString().trim().equals("") ? false : true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void safePutMap(Map map, String key, String value) {
		if (isEmpty(value) || isEmpty(key)) {
			return;
		} else{
			map.put(key, value);
		}

	}

	/**
	 * Unlike the three-argument form, an empty value stores defValue instead of skipping the key.
	 */
	public static void safePutMap(Map map, String key, String value, String defValue) {
		if (isEmpty(key)) {
			return;
		} else if (isEmpty(value)) {
			map.put(key, defValue);
		} else {
			map.put(key, value);
		}

	}

	/**
	 * 获取md5
	 * @param string
	 * @return
	 */
	public static String md5(String string) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char str[] = new char[32]; // 每个字节用 16 进制表示的话，使用两个字符，所以表示成 16 进制需要 32 个字符
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(string.getBytes());
			byte[] md = mdTemp.digest();
			for (int i = 0, k = 0; i < md.length; ++i) {
				byte byte0 = md[i];
				// Masking after the shift removes sign extension: byte 0xAB (-85) gives indices 10
				// and 11, which is "AB", lowercased to "ab" on return.
				str[k++] = hexDigits[byte0 >> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}

		} catch (NoSuchAlgorithmException e) {
		}
		return new String(str).toLowerCase();
	}

	public static String getRandomString(int length) {
		String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			// nextInt(62) returns 0 to 61, one index for each character of str; a length of 0
			// gives "".
			int number = random.nextInt(62);
			sb.append(str.charAt(number));
		}
		return sb.toString();
	}

	/**
	 * 打印异常信息
	 *
	 * @param e
	 * @return
	 */
	public static String getErrorInfoFromException(Exception e) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			return replaceBlank(sw.toString());
		} catch (Exception e1) {
			return "ErrorInfoFromException";
		}
	}

	public static String base64(String str) {
		// Base64.DEFAULT wraps long output and ends it with a newline; getBytes uses the platform
		// charset.
		return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
	}

	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// Each whitespace run matches \s*, so all spaces, tabs and line breaks are removed:
			// "at Foo.bar(X.java)" becomes "atFoo.bar(X.java)".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}
}
