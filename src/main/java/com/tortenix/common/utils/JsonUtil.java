/*
 * Turns server JSON into flat string maps with Gson. toMap converts each member through toText,
 * and the three public parsers apply it to the reply's Data object, to each object of an array, or
 * to a whole object. Each parser catches exceptions and returns an empty or partly filled result,
 * so malformed JSON shows up only in the log.
 */
package com.tortenix.common.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortenix.common.bean.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析服务器返回的json：对象与数组的值保留为json文本，其余值转为文本
 */
public class JsonUtil {

	public static ResultBean parseJsonObject(String json) {
		ResultBean bean = new ResultBean();
		try {
			JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
			// A missing or null ResultCode leaves the code at 0; Data that is absent or not an
			// object leaves the bean's empty map in place.
			if (obj.has("ResultCode") && !obj.get("ResultCode").isJsonNull()) {
				bean.setResultCode(obj.get("ResultCode").getAsInt());
			}
			bean.setMsg(toText(obj.get("Msg")));
			JsonElement data = obj.get("Data");
			if (data != null && data.isJsonObject()) {
				bean.setData(toMap(data.getAsJsonObject()));
			}
		} catch (Exception e) {
			WLog.log("json", "parseJsonObject failure:" + e.getMessage());
		}
		return bean;
	}

	public static List<HashMap<String, String>> parseJsonArray(String json) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			JsonArray array = JsonParser.parseString(json).getAsJsonArray();
			for (JsonElement item : array) {
				// Array elements that are not objects, such as bare numbers or strings, are
				// skipped.
				if (item.isJsonObject()) {
					list.add(toMap(item.getAsJsonObject()));
				}
			}
		} catch (Exception e) {
			WLog.log("json", "parseJsonArray failure:" + e.getMessage());
		}
		return list;
	}

	public static HashMap<String, String> parseJsonObjectNotArrayObject(String json) {
		try {
			return toMap(JsonParser.parseString(json).getAsJsonObject());
		} catch (Exception e) {
			WLog.log("json", "parseJsonObjectNotArrayObject failure:" + e.getMessage());
			return new HashMap<String, String>();
		}
	}

	private static HashMap<String, String> toMap(JsonObject obj) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
			map.put(entry.getKey(), toText(entry.getValue()));
		}
		return map;
	}

	private static String toText(JsonElement element) {
		if (element == null || element.isJsonNull()) {
			return null;
		}
		if (element.isJsonPrimitive()) {
			// Primitives lose their JSON quoting, so 5, true and "a" become 5, true and a. Objects
			// and arrays keep their JSON text, and JSON null becomes Java null.
			return element.getAsString();
		}
		return element.toString();
	}
}
