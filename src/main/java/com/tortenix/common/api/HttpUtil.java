/*
 * Wraps one WHttp client per instance and sends form POSTs, adding ApiVersion and AppKey headers
 * from its fields. Because headers are read when a request is sent, the setters take effect on the
 * next call.
 */
package com.tortenix.common.api;

import com.wutl.common.WHttp;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.http.HttpConfig;
import com.wutl.common.http.HttpParams;
import com.wutl.common.http.Network;
import com.tortenix.common.utils.WLog;

import java.util.HashMap;
import java.util.Map;

public class HttpUtil {
	private WHttp whttp;
	private String apiVersion = "1.0";
	private String appKey = "";
	private String privateUrl;
	
	/**
	 * The client is built from a Network over httpStackFactory(null), and its cache is cleared at
	 * once.
	 */
	public HttpUtil(){
		HttpConfig httpConfig = new HttpConfig();
		httpConfig.mNetwork = new Network(httpConfig
				.httpStackFactory(null));
		whttp = new WHttp(httpConfig);
		whttp.cleanCache();
	}
	
	public HttpUtil(String apiVersion,String appKey){
		HttpConfig httpConfig = new HttpConfig();
		httpConfig.mNetwork = new Network(httpConfig
				.httpStackFactory(null));
		whttp = new WHttp(httpConfig);
		whttp.cleanCache();
		this.apiVersion = apiVersion;
		this.appKey = appKey;
	}

	public String getPrivateUrl() {
		return privateUrl;
	}

	public void setPrivateUrl(String privateUrl) {
		this.privateUrl = privateUrl;
	}

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * Null values are sent as empty strings. The URL is always API_SERVER plus method, whatever
	 * privateUrl holds.
	 */
	public void post(String method,HashMap<String,String> attribute,HttpCallBack httpCallBack){
		HttpParams params = new HttpParams();
		params.putHeaders("ApiVersion", apiVersion);
		params.putHeaders("AppKey", appKey);
		for (Map.Entry<String, String> entry : attribute.entrySet()) {
			params.put(entry.getKey(),entry.getValue()==null?"":entry.getValue());
		}

		whttp.post(UrlMethod.API_SERVER + method, params, httpCallBack);
	}
	
	public void post(ZrqRequest request,HttpCallBack httpCallBack){
		if(request!=null){
			request.setParamsHeader(apiVersion, appKey);
			WLog.log("api","request:"+request.toString());
			// The request's own apiUrl takes precedence; if it has none, privateUrl replaces
			// API_SERVER when set. A null request sends nothing.
			if(request.apiUrl != null){
				whttp.post(request.apiUrl + request.getMethod(), request.getParams(), httpCallBack);
			}else if(privateUrl == null){
				whttp.post(UrlMethod.API_SERVER	+ request.getMethod(), request.getParams(), httpCallBack);
			}else{
				whttp.post(privateUrl	+ request.getMethod(), request.getParams(), httpCallBack);
			}
		}
	}
	
	/**
	 * Cancels through the single WHttp that both post methods share.
	 */
	public void cancel(){
		whttp.cancelAll();
	}
}
