package com.fennotra.news.comm;

import android.util.Base64;

import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Client of the IQ Engines image recognition API: an image is uploaded as a query, update() waits
 * for the ids of the queries that are done, and result() gives a query's labels as JSON
 * ({"data":{"results":{"labels":...}}}). Each call is signed with the secret; a failed call gives "".
 */
public class IQEngines {
	private final String key;
	private final String secret;

	public IQEngines(String key, String secret) {
		this.key = key;
		this.secret = secret;
	}

	public IQEQuery query(File image) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		try {
			InputStream in = new FileInputStream(image);
			byte[] bytes = new byte[(int) image.length()];
			int read = 0;
			while (read < bytes.length) {
				int n = in.read(bytes, read, bytes.length - read);
				if (n < 0) break;
				read += n;
			}
			in.close();
			params.add(new BasicNameValuePair("img", Base64.encodeToString(bytes, Base64.NO_WRAP)));
		} catch (Exception e) {
			Utility.voxyLog(e.toString());
		}
		String qid = "";
		try {
			qid = new JSONObject(call("query/", params)).getJSONObject("data").getString("qid");
		} catch (Exception e) {
			Utility.voxyLog(e.toString());
		}
		return new IQEQuery(qid);
	}

	/** The ids of the finished queries, as the service lists them. */
	public String update() {
		return call("update/", new ArrayList<BasicNameValuePair>());
	}

	public String result(String qid, boolean json) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("qid", qid));
		params.add(new BasicNameValuePair("json", json ? "1" : "0"));
		return call("result/", params);
	}

	private String call(String path, List<BasicNameValuePair> params) {
		params.add(new BasicNameValuePair("api_key", key));
		params.add(new BasicNameValuePair("time_stamp", Long.toString(System.currentTimeMillis() / 1000)));
		params.add(new BasicNameValuePair("api_sig", sign(params)));
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(Vars.getIqEnginesUrl() + path).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			try {
				OutputStream out = connection.getOutputStream();
				try {
					out.write(Utility.assemblePostBody(new StringBuffer(), new ArrayList<org.apache.http.NameValuePair>(params), "UTF-8").getBytes("UTF-8"));
				} finally {
					out.close();
				}
				return Utility.convertStreamToString(connection.getInputStream());
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Utility.voxyLog(e.toString());
			return "";
		}
	}

	/** HMAC-SHA1 with the secret over the names and values, image left out, in order. */
	private String sign(List<BasicNameValuePair> params) {
		StringBuilder raw = new StringBuilder();
		for (BasicNameValuePair p : params) {
			if (!p.getName().equals("img")) raw.append(p.getName()).append(p.getValue());
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(raw.toString().getBytes("UTF-8"))) hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** An uploaded image, by the id the service gave it. */
	public static class IQEQuery {
		private final String qid;

		IQEQuery(String qid) {
			this.qid = qid;
		}

		public String getQID() {
			return qid;
		}
	}
}
