/*
 * Replacement for the app's back end (the family API, its FTP server and the HTTP folder serving the uploaded files),
 * which can't be had: it keeps its data in memory, computes every answer from it and stores uploads in a folder
 * (see shared/SERVER.md).
 */
package com.tortenix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tortenix.common.api.UrlMethod;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.family.biz.BloodSugarBiz;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 家庭端后台：POST /api/apiFamily/&lt;Method&gt; 表单请求，FTP 上传，GET /ftproot/ 取上传的文件
 */
public class FamilyServer {

	private static final String API = "/api/apiFamily/";
	private static final String FILES = "/ftproot/";
	private static final String[] PRO_KINDS = { "ProDrug", "ProExamine", "ProRevisit", "ProOther" };

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> measured = new HashMap<String, String>();
	private int nextId = 1000;
	private File root;
	private HttpServer http;

	public static FamilyServer start(String host, int httpPort, int ftpPort, File root) throws IOException {
		final FamilyServer s = new FamilyServer();
		s.root = root;
		new File(root, "Diagnosehistory").mkdirs();
		new File(root, "Electrocardiogram").mkdirs();
		new File(root, "UploadHeadPortrait").mkdirs();

		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		s.http.createContext(API, new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> params = new LinkedHashMap<String, String>();
				String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
				for (String pair : body.split("&")) {
					if (pair.length() == 0)
						continue;
					int i = pair.indexOf('=');
					params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
							i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
				String method = ex.getRequestURI().getPath().substring(API.length());
				String answer = s.call(method, params);
				System.out.println(method + " " + params + " -> " + answer);
				send(ex, 200, "application/json; charset=utf-8", answer.getBytes("UTF-8"));
			}
		});
		s.http.createContext(FILES, new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				File f = new File(s.root, URLDecoder.decode(ex.getRequestURI().getRawPath().substring(FILES.length()), "UTF-8"));
				if (!f.isFile()) {
					send(ex, 404, "text/plain", "Not Found".getBytes("UTF-8"));
					return;
				}
				String type = URLConnection.guessContentTypeFromName(f.getName());
				send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
			}
		});
		s.http.start();

		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress(host);
		listenerFactory.setPort(ftpPort);
		DataConnectionConfigurationFactory dataFactory = new DataConnectionConfigurationFactory();
		dataFactory.setPassivePorts("30000-30100");
		dataFactory.setPassiveExternalAddress(host);
		listenerFactory.setDataConnectionConfiguration(dataFactory.createDataConnectionConfiguration());
		serverFactory.addListener("default", listenerFactory.createListener());
		PropertiesUserManagerFactory userFactory = new PropertiesUserManagerFactory();
		userFactory.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager userManager = userFactory.createUserManager();
		BaseUser user = new BaseUser();
		user.setName(UrlMethod.FTP_ACCOUNT);
		user.setPassword(UrlMethod.FTP_PWD);
		user.setHomeDirectory(root.getAbsolutePath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		try {
			userManager.save(user);
			serverFactory.setUserManager(userManager);
			serverFactory.createServer().start();
		} catch (FtpException e) {
			s.http.stop(0);
			throw new IOException(e);
		}
		return s;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File root = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("familyserver").toFile();
		FamilyServer s = start("127.0.0.1", port, 21, root);
		System.out.println("API:   " + s.apiBase());
		System.out.println("FTP:   ftp://127.0.0.1:21/ (" + UrlMethod.FTP_ACCOUNT + "), folder " + root.getAbsolutePath());
		System.out.println("Files: " + s.domain() + FILES);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String domain() {
		return "http://127.0.0.1:" + port();
	}

	public String apiBase() {
		return domain() + API;
	}

	public synchronized String call(String method, Map<String, String> p) {
		String pid = s(p.get("PatientID"));
		Map<String, Object> rec;
		switch (method) {
		case "SendCode": {
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(s(p.get("Mobile")), code);
			System.out.println("SendCode: code for " + s(p.get("Mobile")) + ": " + code);
			return ok();
		}
		case "Register": {
			String name = s(p.get("loginName"));
			if (!s(p.get("code")).equals(codes.get(name)))
				return fail("验证码不正确");
			if (name.length() == 0 || find("Account", "loginName", name) != null)
				return fail("该账号已注册");
			codes.remove(name);
			Map<String, Object> pat = newPatient(name);
			pat.put("Mobile", name);
			rec = new LinkedHashMap<String, Object>();
			rec.put("loginName", name);
			rec.put("password", s(p.get("password")));
			rec.put("chatPwd", Long.toHexString(random.nextLong()));
			rec.put("PatientID", pat.get("PatientID"));
			rec.put("UserID", pat.get("UserID"));
			table("Account").add(rec);
			return ok("ID", rec.get("PatientID"), "UserID", rec.get("UserID"));
		}
		case "Login":
			rec = find("Account", "loginName", s(p.get("loginName")));
			if (rec == null || !rec.get("password").equals(s(p.get("password"))))
				return fail("用户名或密码错误");
			return ok("ID", rec.get("PatientID"), "UserID", rec.get("UserID"), "password", rec.get("chatPwd"));
		case "ForgetPwd": {
			rec = find("Account", "loginName", s(p.get("Mobile")));
			if (rec == null)
				return fail("该手机号未注册");
			String pwd = String.format("%06d", random.nextInt(1000000));
			rec.put("password", pwd);
			System.out.println("ForgetPwd: new password for " + rec.get("loginName") + ": " + pwd);
			return ok();
		}
		case "UpdatePwd":
			rec = find("Account", "PatientID", s(p.get("id")));
			if (rec == null || !rec.get("password").equals(s(p.get("oldpwd"))))
				return fail("原密码错误");
			rec.put("password", s(p.get("password")));
			return ok();
		case "AddFamily": {
			if (find("Patient", "PatientID", pid) == null)
				return fail("用户不存在");
			Map<String, Object> pat = newPatient(p.get("PatientAccount"));
			update(pat, p);
			rec = new LinkedHashMap<String, Object>();
			rec.put("managerID", pid);
			rec.put("Drid", s(p.get("Drid")));
			rec.put("Nickname", p.containsKey("Nickname") ? p.get("Nickname") : pat.get("PatientName"));
			rec.put("PatientID", pat.get("PatientID"));
			rec.put("UserID", pat.get("UserID"));
			table("Family").add(rec);
			return ok("PatientID", pat.get("PatientID"), "UserID", pat.get("UserID"));
		}
		case "GetFamilyList": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : select("Family", "managerID", pid)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(f);
				row.remove("managerID");
				list.add(row);
			}
			return ok("List", list);
		}
		case "GetPatientInfo":
			rec = find("Patient", "PatientID", pid);
			return rec == null ? fail("用户不存在") : ok("PatientInfo", rec);
		case "UpdatePatientInfo":
			rec = find("Patient", "PatientID", pid);
			if (rec == null)
				return fail("用户不存在");
			update(rec, p);
			if (p.containsKey("Nickname")) {
				for (Map<String, Object> f : select("Family", "PatientID", pid))
					f.put("Nickname", p.get("Nickname"));
			}
			return ok();
		case "AddSuggestion":
			rec = save("Suggestion", "id", p);
			rec.put("insertDate", now());
			return ok();
		case "SaveECG": {
			// BpActivity's limits: 收缩压 < 90 或舒张压 < 60 偏低，>= 140 或 >= 90 偏高
			int sys = (int) num(p.get("InPressure"));
			int dia = (int) num(p.get("OutPressure"));
			int abnormal = sys >= 140 || dia >= 90 ? 2 : sys < 90 || dia < 60 ? 1 : 0;
			String when = date(p.get("CreateDate"));
			Map<String, Object> prev = null;
			for (Map<String, Object> r : ofPatient("ECG", pid(p))) {
				if (s(r.get("CreateDate")).compareTo(when) <= 0
						&& (prev == null || s(r.get("CreateDate")).compareTo(s(prev.get("CreateDate"))) >= 0))
					prev = r;
			}
			rec = save("ECG", "EcgId", p);
			rec.put("Abnormal", "" + abnormal);
			rec.put("nickname", nick(pid(rec)));
			return ok("ID", rec.get("EcgId"), "thisAbnormal", abnormal,
					"preAbnormal", prev == null ? -1 : (int) num(prev.get("Abnormal")));
		}
		case "GetECGList":
			return ok("List", filter("ECG", p));
		case "SaveBloodSugar":
			rec = save("BloodSugar", "BloodSugarId", p);
			rec.put("nickname", nick(pid(rec)));
			return ok("ID", rec.get("BloodSugarId"));
		case "GetBloodSugarList":
			return ok("List", filter("BloodSugar", p));
		case "GetBloodSugarListSta": {
			// one row per day: CreateDate (that day, 00:00:00), PatientId, val1..val8 (the value of Period 1..8, "" if none)
			int[] counts = new int[3];
			TreeMap<String, Map<String, Object>> days = new TreeMap<String, Map<String, Object>>();
			for (Map<String, Object> r : filter("BloodSugar", p)) {
				int period = (int) num(r.get("Period"));
				int state = BloodSugarBiz.bizValue(period - 1, num(r.get("val")));
				counts[state == BloodSugarBiz.VALUE_NORMAL ? 0 : state == BloodSugarBiz.VALUE_LOW ? 1 : 2]++;
				String day = day(r.get("CreateDate"));
				Map<String, Object> row = days.get(day);
				if (row == null) {
					row = new LinkedHashMap<String, Object>();
					row.put("CreateDate", day + "T00:00:00");
					row.put("PatientId", pid(r));
					for (int i = 1; i <= 8; i++)
						row.put("val" + i, "");
					days.put(day, row);
				}
				if (period >= 1 && period <= 8)
					row.put("val" + period, s(r.get("val")));
			}
			return ok("ListSta", new ArrayList<Map<String, Object>>(days.descendingMap().values()),
					"abnormal0", counts[0], "abnormal1", counts[1], "abnormal2", counts[2]);
		}
		case "DeleteBloodSugar":
			return delete("BloodSugar", "BloodSugarId", p.get("id"));
		case "SaveElectrocardiogram": {
			rec = save("Electrocardiogram", "id", p);
			Map<String, Object> acc = find("Patient", "PatientID", pid(rec));
			rec.put("loginName", acc == null ? "" : acc.get("PatientAccount"));
			rec.put("insertDate", now());
			return ok("ID", rec.get("id"));
		}
		case "GetElectrocardiogram":
			return ok("List", ofPatient("Electrocardiogram", pid));
		case "GetHealthInfoEBH":
			return healthInfo(pid);
		case "GetFirstDiagnose": {
			List<Map<String, Object>> list = ofPatient("FirstDiagnose", pid);
			return list.isEmpty() ? ok() : ok("FirstDiagnose", list.get(list.size() - 1));
		}
		case "SaveFirstDiagnose":
			rec = save("FirstDiagnose", "id", p);
			if (!rec.containsKey("insert_date"))
				rec.put("insert_date", now());
			return ok("ID", rec.get("id"));
		case "SaveIll":
			return ok("ID", save("Ill", "IllHistoryId", p).get("IllHistoryId"));
		case "GetIllhistory":
			return ok("List", ofPatient("Ill", pid));
		case "SaveFamilyIll":
			return ok("ID", save("FamilyIll", "id", p).get("id"));
		case "GetFamilyhistory":
			return ok("List", ofPatient("FamilyIll", pid));
		case "SaveDiagnosehistory":
			return ok("ID", save("Diagnose", "id", p).get("id"));
		case "GetDiagnosehistory":
			return ok("List", ofPatient("Diagnose", pid));
		case "SaveAsPro":
			for (Map<String, Object> r : ofPatient("Pro", pid))
				r.put("proType", "2");
			rec = save("Pro", "id", p);
			rec.put("proType", "1");
			rec.put("insertDate", now());
			return ok("ID", rec.get("id"));
		case "GetPro": {
			// the current plan (proType "1") first, then the history copies (proType "2"), newest first
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> history = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : ofPatient("Pro", pid)) {
				if ("1".equals(r.get("proType")))
					list.add(r);
				else
					history.add(0, r);
			}
			list.addAll(history);
			return ok("List", list);
		}
		case "SaveAsProHistory": {
			Map<String, Object> src = find("Pro", "id", s(p.get("ID")));
			if (src == null)
				return fail("方案不存在");
			rec = new LinkedHashMap<String, Object>(src);
			rec.put("id", newId());
			rec.put("proName", s(p.get("proName")));
			rec.put("proType", "2");
			rec.put("insertDate", now());
			table("Pro").add(rec);
			for (String kind : PRO_KINDS) {
				for (Map<String, Object> item : select(kind, "proID", s(src.get("id")))) {
					Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
					copy.put("id", newId());
					copy.put("proID", rec.get("id"));
					table(kind).add(copy);
				}
			}
			return ok("ID", rec.get("id"));
		}
		case "SaveRemind": {
			rec = save("Remind", "id", p);
			if (s(rec.get("doStatus")).length() == 0)
				rec.put("doStatus", "0");
			rec.put("nickname", nick(pid(rec)));
			Map<String, Object> pat = find("Patient", "PatientID", pid(rec));
			rec.put("PatientAccount", pat == null ? "" : pat.get("PatientAccount"));
			return ok("ID", rec.get("id"));
		}
		case "GetRemind": {
			// a member's reminders by PatientID, else the ones whose drid is the DoctorID sent
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			String status = s(p.get("doStatus"));
			for (Map<String, Object> r : table("Remind")) {
				if (pid.length() > 0 ? !pid.equals(pid(r)) : !s(p.get("DoctorID")).equals(s(r.get("drid"))))
					continue;
				if (status.length() > 0 && !status.equals(r.get("doStatus")))
					continue;
				if (inDays(r.get("shouldDoTime"), p.get("startTime"), p.get("endTime")))
					list.add(r);
			}
			return ok("List", list);
		}
		case "DoRemind":
			rec = find("Remind", "id", s(p.get("ID")));
			if (rec == null)
				return fail("提醒不存在");
			rec.put("doStatus", s(p.get("doStatus")));
			return ok();
		case "NoDoTask": {
			// undone (doStatus 0 or 2) reminders whose time has passed
			int count = 0;
			String now = now();
			for (Map<String, Object> r : ofPatient("Remind", pid)) {
				String status = s(r.get("doStatus"));
				String time = s(r.get("shouldDoTime"));
				if ((status.equals("0") || status.equals("2")) && time.length() > 0 && time.compareTo(now) < 0)
					count++;
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			if (count > 0) {
				rec = new LinkedHashMap<String, Object>();
				rec.put("PatientID", pid);
				rec.put("nickname", nick(pid));
				rec.put("NoDoTasks", "" + count);
				list.add(rec);
			}
			return ok("List", list);
		}
		default:
			for (String kind : PRO_KINDS) {
				if (method.equals("Get" + kind))
					return ok("List", select(kind, "proID", s(p.get("proID"))));
				if (method.equals("Save" + kind))
					return ok("ID", save(kind, "id", p).get("id"));
				if (method.equals("Delete" + kind))
					return delete(kind, "id", p.get("ID"));
			}
			return fail("未知的接口：" + method);
		}
	}

	private String healthInfo(String pid) {
		Map<String, Object> pat = find("Patient", "PatientID", pid);
		if (pat == null)
			return fail("用户不存在");
		Map<String, Object> bp = null;
		for (Map<String, Object> r : ofPatient("ECG", pid)) {
			if (bp == null || s(r.get("CreateDate")).compareTo(s(bp.get("CreateDate"))) >= 0)
				bp = r;
		}
		String time = bp == null ? "" : s(bp.get("CreateDate"));
		String avg = "";
		if (bp != null) {
			// 平均动脉压 = 舒张压 + (收缩压 - 舒张压) / 3
			double dia = num(bp.get("OutPressure"));
			avg = "" + Math.round(dia + (num(bp.get("InPressure")) - dia) / 3);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("height", s(pat.get("HEIGHT")));
		data.put("heightTime", s(measured.get(pid + "HEIGHT")));
		data.put("weight", s(pat.get("WEIGHT")));
		data.put("weightTime", s(measured.get(pid + "WEIGHT")));
		data.put("systolicPressure", bp == null ? "" : s(bp.get("InPressure")));
		data.put("systolicPressureTime", time);
		data.put("diastolicPressure", bp == null ? "" : s(bp.get("OutPressure")));
		data.put("diastolicPressureTime", time);
		data.put("avgBloodPressure", avg);
		data.put("avgBloodPressureTime", time);
		data.put("heartRate", bp == null ? "" : s(bp.get("Rate")));
		data.put("heartRateTime", time);
		data.put("pulseRate", bp == null ? "" : s(bp.get("Rate")));
		data.put("pulseRateTime", time);
		data.put("bloodOxygen", "");
		data.put("bloodOxygenTime", "");
		data.put("temp", "");
		data.put("tempTime", "");
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("isError", false);
		info.put("status", 200);
		info.put("data", data);
		return ok("HealthInfoEBH", gson.toJson(info));
	}

	private Map<String, Object> newPatient(String account) {
		Map<String, Object> pat = new LinkedHashMap<String, Object>();
		for (Field f : PatientInfoBean.class.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()))
				pat.put(f.getName(), "");
		}
		pat.put("PatientID", newId());
		pat.put("UserID", newId());
		pat.put("PatientAccount", s(account).length() == 0 ? "user" + pat.get("PatientID") : account);
		table("Patient").add(pat);
		return pat;
	}

	private void update(Map<String, Object> pat, Map<String, String> p) {
		for (Map.Entry<String, String> e : p.entrySet()) {
			String k = e.getKey();
			if (!pat.containsKey(k) || k.equals("PatientID") || k.equals("UserID")
					|| (k.equals("PatientAccount") && s(e.getValue()).length() == 0))
				continue;
			Object old = pat.put(k, date(e.getValue()));
			if ((k.equals("HEIGHT") || k.equals("WEIGHT")) && !s(e.getValue()).equals(old))
				measured.put(pat.get("PatientID") + k, now());
		}
	}

	private String nick(String pid) {
		for (Map<String, Object> f : select("Family", "PatientID", pid)) {
			if (s(f.get("Nickname")).length() > 0)
				return s(f.get("Nickname"));
		}
		Map<String, Object> pat = find("Patient", "PatientID", pid);
		if (pat == null)
			return "";
		return s(pat.get("PatientName")).length() > 0 ? s(pat.get("PatientName")) : s(pat.get("PatientAccount"));
	}

	private List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			tables.put(name, t);
		}
		return t;
	}

	private Map<String, Object> find(String table, String key, String value) {
		List<Map<String, Object>> list = select(table, key, value);
		return list.isEmpty() ? null : list.get(0);
	}

	private List<Map<String, Object>> select(String table, String key, String value) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : table(table)) {
			if (s(r.get(key)).equals(value))
				list.add(r);
		}
		return list;
	}

	private List<Map<String, Object>> ofPatient(String table, String pid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : table(table)) {
			if (pid(r).equals(pid))
				list.add(r);
		}
		return list;
	}

	private List<Map<String, Object>> filter(String table, Map<String, String> p) {
		String abnormal = s(p.get("abnormal"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : ofPatient(table, s(p.get("PatientID")))) {
			if (abnormal.length() > 0 && !abnormal.equals("-1") && !abnormal.equals(r.get("Abnormal")))
				continue;
			if (inDays(r.get("CreateDate"), p.get("startTime"), p.get("endTime")))
				list.add(r);
		}
		return list;
	}

	private Map<String, Object> save(String table, String idKey, Map<String, String> p) {
		Map<String, Object> rec = find(table, idKey, s(p.get(idKey)));
		boolean isNew = rec == null || s(p.get(idKey)).length() == 0 || "0".equals(p.get(idKey));
		if (isNew) {
			rec = new LinkedHashMap<String, Object>();
			table(table).add(rec);
		}
		for (Map.Entry<String, String> e : p.entrySet())
			rec.put(e.getKey(), date(e.getValue()));
		if (isNew)
			rec.put(idKey, newId());
		return rec;
	}

	private String delete(String table, String idKey, String id) {
		Iterator<Map<String, Object>> it = table(table).iterator();
		while (it.hasNext()) {
			if (s(it.next().get(idKey)).equals(id)) {
				it.remove();
				return ok();
			}
		}
		return fail("记录不存在");
	}

	private String ok(Object... kv) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			data.put((String) kv[i], kv[i + 1]);
		return answer(1, "", data);
	}

	private String fail(String msg) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("Msg", msg);
		return answer(0, msg, data);
	}

	private String answer(int code, String msg, Map<String, Object> data) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("ResultCode", code);
		result.put("Msg", msg);
		result.put("Data", data);
		return gson.toJson(result);
	}

	private String newId() {
		return "" + (nextId++);
	}

	private static String pid(Map<String, ?> r) {
		Object id = r.get("PatientID");
		if (id == null)
			id = r.get("PatientId");
		if (id == null)
			id = r.get("patientID");
		return s(id);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

	private static String date(String v) {
		if (v == null || !v.matches("\\d{4}-\\d{1,2}-\\d{1,2}([ T]\\d{1,2}:\\d{1,2}(:\\d{1,2})?)?"))
			return v;
		String[] f = v.split("[-: T]");
		int[] n = new int[6];
		for (int i = 0; i < f.length; i++)
			n[i] = Integer.parseInt(f[i]);
		return String.format("%04d-%02d-%02dT%02d:%02d:%02d", n[0], n[1], n[2], n[3], n[4], n[5]);
	}

	private static String day(Object v) {
		String d = s(date(s(v)));
		return d.length() > 10 ? d.substring(0, 10) : d;
	}

	private static boolean inDays(Object value, String start, String end) {
		String d = day(value);
		return (s(start).length() == 0 || d.compareTo(day(start)) >= 0) && (s(end).length() == 0 || d.compareTo(day(end)) <= 0);
	}

	private static double num(Object v) {
		try {
			return Double.parseDouble(s(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String s(Object v) {
		return v == null ? "" : v.toString();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
