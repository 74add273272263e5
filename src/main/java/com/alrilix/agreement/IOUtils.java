/*
 * Reads a text or JSON resource by path through the context's class loader, so a path such as
 * "assets/user_agreement.txt" is resolved on the classpath and not through AssetManager.
 */
package com.alrilix.agreement;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class IOUtils {

	public static String readAssetsText(Context context , String fileName) throws IOException {
		InputStream inputStream = context.getClassLoader().getResourceAsStream(fileName);
		return CharUtils.inputStream2String(inputStream);
	}

	public static JSONObject readAssetsJson(Context context ,String fileName) throws JSONException, IOException {
		String jsonStr = readAssetsText(context,fileName);
		return new JSONObject(jsonStr);
	}

}
