/*
 * Collects one API call: a method name, form parameters and an optional base address, which
 * HttpUtil.post stamps with headers and sends.
 */
package com.tortenix.common.api;

import com.google.gson.Gson;
import com.wutl.common.http.HttpParams;
import com.tortenix.common.utils.JsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ZrqRequest {
	private String method;
	private HttpParams params;
	/**
	 * Left null by the one-argument constructor, so HttpUtil falls back to privateUrl or
	 * API_SERVER.
	 */
	public String apiUrl;
	
	public ZrqRequest(String method){
		this.method = method;
		params = new HttpParams();
	}
	public ZrqRequest(String apiUrl,String method){
		this.apiUrl = apiUrl;
		this.method = method;
		params = new HttpParams();
	}
	
	public void put(String key,String value){
		params.put(key, value==null?"":value);
	}
	
	/**
	 * Serializes obj with Gson and lets JsonUtil turn the JSON into a string map. Each pair is
	 * then added as a parameter, with null values sent as empty strings.
	 */
	public void put(Object obj){
		Gson gson = new Gson();
		String gstr = gson.toJson(obj);
		HashMap<String,String> map = JsonUtil.parseJsonObjectNotArrayObject(gstr);
		Iterator<Map.Entry<String,String>> iter = map.entrySet().iterator();
		 while (iter.hasNext()) {
			 Map.Entry<String,String> entry = iter.next();
			 String key = entry.getKey();
			 String val = entry.getValue();
			 params.put(key, val==null?"":val);
		 }
	}
	
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public HttpParams getParams() {
		return params;
	}
	public void setParams(HttpParams params) {
		this.params = params;
	}
	
	public void setParamsHeader(String apiVersion,String appKey){
		params.putHeaders("ApiVersion", apiVersion);
		params.putHeaders("AppKey", appKey);
	}
	@Override
	public String toString() {
		String s = ""+method;
		StringBuilder b = params.getUrlParams();
		return s +b.toString();
	}
}
