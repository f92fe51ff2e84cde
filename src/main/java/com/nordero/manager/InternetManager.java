/*
 * HTTP client built on HttpURLConnection. It offers a GET of the URL given to the constructor,
 * form and multipart POSTs to a URL passed per call, and a POST whose reply is saved to a file and
 * reused when the network fails. Every connection goes through open, which rewrites the address
 * with serverUrl and sets timeouts, and every reply body is read whole by read.
 */
package com.nordero.manager;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class InternetManager {
	private String url;

	public InternetManager(String url) {
		this.url = url;
	}

	/**
	 * With the system property medcare.server set (e.g. http://127.0.0.1:8080), the scheme and
	 * host of url are replaced by it; otherwise url is returned as written.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("medcare.server");
		// An unset or empty property, or a null url, leaves the address unchanged.
		if (server == null || server.equals("") || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		// Only addresses that contain "://" and start with "http" are rewritten; anything else is
		// returned as it is.
		if (start < 0 || !url.startsWith("http")) {
			return url;
		}
		int p = start + 3;
		// p stops at the first '/', '?' or '#' after the scheme, so the host and port are dropped
		// and the path, query and fragment are kept. When no such character exists the tail is
		// empty and the result is just server.
		while (p < url.length() && "/?#".indexOf(url.charAt(p)) < 0) {
			p++;
		}
		if (server.endsWith("/")) {
			// One trailing slash is removed so that joining it with a tail that starts with '/'
			// does not double the slash.
			server = server.substring(0, server.length() - 1);
		}
		return server + url.substring(p);
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(serverUrl(url))
				.openConnection();
		// 15 s to connect and 30 s for each read; exceeding either throws SocketTimeoutException
		// out of the call.
		con.setConnectTimeout(15000);
		con.setReadTimeout(30000);
		return con;
	}

	/** The whole stream as UTF-8 text; closes it. */
	public static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		// The bytes are collected first and decoded once, so a multi-byte character split across
		// two reads still decodes correctly.
		return out.toString("UTF-8");
	}

	/**
	 * Form POST of names[i]=values[i]; returns the reply body.
	 */
	public String commonPostData(String url, String[] names, String[] values)
			throws Exception {
		StringBuilder body = new StringBuilder();
		// names and values are paired by index, so values must be at least as long as names; a
		// null value is sent as an empty one.
		for (int i = 0; i < names.length; i++) {
			if (i > 0) {
				body.append('&');
			}
			// Both sides are URL-encoded; for example, the value "a b&c" is sent as "a+b%26c".
			body.append(URLEncoder.encode(names[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
		}
		HttpURLConnection con = open(url);
		// setDoOutput turns the request into a POST.
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = con.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// getInputStream throws on an HTTP error status, so failures reach the caller as
		// exceptions.
		return read(con.getInputStream());
	}

	/**
	 * GET of the constructor's URL; "" when it fails.
	 */
	public String URLRequest() {
		try {
			// Any failure, including a timeout or an error status, returns "", which cannot be
			// told apart from an empty reply body.
			return read(open(url).getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Multipart POST of the fields and the file at filePath, sent as the part fileTitle.
	 */
	public String imageUpload(String fileTitle, String filePath, String url,
			String[] names, String[] values) throws Exception {
		// The current time in milliseconds makes the boundary differ between uploads; the boundary
		// must not appear in the field values or in the file.
		String boundary = "----medcare" + System.currentTimeMillis();
		HttpURLConnection con = open(url);
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary="
				+ boundary);
		DataOutputStream out = new DataOutputStream(con.getOutputStream());
		for (int i = 0; i < names.length; i++) {
			// Field names and values are written unencoded, each as its own part ending in CRLF.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ names[i] + "\"\r\n\r\n" + values[i] + "\r\n").getBytes("UTF-8"));
		}
		File file = new File(filePath);
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
				+ fileTitle + "\"; filename=\"" + file.getName()
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		FileInputStream in = new FileInputStream(file);
		byte[] buf = new byte[4096];
		int n;
		// The file is copied in 4 KB chunks after its part header.
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		// The closing boundary carries the trailing "--" that ends the multipart body.
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		return read(con.getInputStream());
	}

	/**
	 * POST to the constructor's URL. A reply is kept under the cache dir; when the post fails
	 * the kept reply is returned instead.
	 */
	public String CommonPostCache(Context context, String dir, String[] names,
			String[] values) throws Exception {
		File folder = new File(context.getCacheDir(), dir);
		folder.mkdirs();
		// The file name is the hex hash of the URL plus the values, with names left out, so the
		// same values posted to the same URL share one saved reply; for example, a hash of 255
		// names the file "ff".
		File file = new File(folder, Integer.toHexString((url + Arrays
				.toString(values)).hashCode()));
		try {
			// Only a successful post overwrites the saved reply.
			String response = commonPostData(url, names, values);
			FileOutputStream out = new FileOutputStream(file);
			out.write(response.getBytes("UTF-8"));
			out.close();
			return response;
		} catch (Exception e) {
			if (file.exists()) {
				return read(new FileInputStream(file));
			}
			// With no saved reply, the original exception is rethrown.
			throw e;
		}
	}
}
