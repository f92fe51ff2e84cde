// Stand-in for the clinic's server: answers the app's API calls (routed on the last path segment) from what was posted and clinic-data.json.
package com.nordero.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * One handler for every path. The data file is the first argument after the port, else
 * stubs/server/clinic-data.json or clinic-data.json in the working directory, else
 * /clinic-data.json on the class path.
 */
public class ClinicServer implements HttpHandler {
	static final String WALKIN_EMAIL = "normal@clinic.example";

	final Map<String, Object> data;
	final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	final Map<String, String> devices = new HashMap<>();
	final Map<String, String> vcodes = new HashMap<>();
	final List<Map<String, String>> family = new ArrayList<>();
	final List<Map<String, String>> appointments = new ArrayList<>();
	final List<Map<String, String>> questions = new ArrayList<>();
	final List<Map<String, String>> cards = new ArrayList<>();
	final List<Map<String, String>> weights = new ArrayList<>();
	final List<Map<String, String>> readings = new ArrayList<>();
	final List<Map<String, String>> comments = new ArrayList<>();
	final List<Map<String, String>> feedback = new ArrayList<>();
	final List<Map<String, String>> replies = new ArrayList<>();
	final Map<String, byte[]> images = new HashMap<>();
	final Set<String> readAlerts = new HashSet<>();
	int nextId = 100;

	public ClinicServer(Map<String, Object> data) {
		this.data = data;
		for (Map<String, String> p : list("patients")) {
			Map<String, String> u = new LinkedHashMap<>(p);
			u.put("state", "registered");
			u.putIfAbsent("userType", "REG");
			u.putIfAbsent("alertstatus", "1");
			users.put(u.get("user_id"), u);
			if (!u.getOrDefault("device_id", "").isEmpty()) devices.put(u.get("device_id"), u.get("user_id"));
		}
		questions.addAll(list("questions"));
	}

	public static HttpServer start(int port) throws IOException {
		return start(port, null);
	}

	@SuppressWarnings("unchecked")
	public static HttpServer start(int port, String dataPath) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new ClinicServer((Map<String, Object>) Json.parse(readData(dataPath))));
		server.start();
		return server;
	}

	static String readData(String path) throws IOException {
		for (String p : new String[] { path, "stubs/server/clinic-data.json", "clinic-data.json" }) {
			if (p != null && new File(p).isFile())
				return new String(Files.readAllBytes(new File(p).toPath()), StandardCharsets.UTF_8);
		}
		InputStream in = ClinicServer.class.getResourceAsStream("/clinic-data.json");
		if (in == null) throw new IOException("clinic-data.json not found");
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws IOException {
		HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null);
		System.out.println("Clinic server stand-in on http://127.0.0.1:" + s.getAddress().getPort());
	}

	// ---------------------------------------------------------------- HTTP

	@Override
	public void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=utf-8";
		int code = 200;
		try {
			String path = ex.getRequestURI().getRawPath();
			String seg = "";
			for (String s : path.split("/")) if (!s.isEmpty()) seg = URLDecoder.decode(s, "UTF-8");
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> p = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.contains("multipart/form-data")) multipart(body, ct, p);
			else form(new String(body, StandardCharsets.ISO_8859_1), p);
			String base = "http://" + ex.getRequestHeaders().getFirst("Host");
			String lower = seg.toLowerCase(Locale.US);
			Map<String, String> pages = map(data.get("pages"));
			synchronized (this) {
				if (lower.matches(".*\\.(png|jpe?g|gif)")) {
					out = images.containsKey(seg) ? images.get(seg) : placeholder(seg);
					type = lower.endsWith("png") ? "image/png" : "image/jpeg";
				} else if (lower.matches(".*\\.(mp4|mp3|pdf)")) {
					out = media(seg);
					type = lower.endsWith("mp4") ? "video/mp4" : lower.endsWith("mp3") ? "audio/mpeg" : "application/pdf";
				} else if (pages.containsKey(seg) || path.contains("/embed/")) {
					out = (pages.containsKey(seg) ? pages.get(seg) : videoPage(seg)).getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				} else {
					String r = route(seg, path, p, base);
					if (r == null) {
						code = 404;
						r = Json.write(obj("response", obj("status", "UnknownEndpoint", "endpoint", seg)));
					}
					out = r.getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = Json.write(obj("response", obj("status", "Error", "message", String.valueOf(e)))).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static void form(String s, Map<String, String> p) throws IOException {
		if (s == null) return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int e = kv.indexOf('=');
			String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8");
			p.put(k, e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
		}
	}

	/** Fields go into p; a file part goes in as "file" (bytes kept as ISO-8859-1 text) and "file.name". */
	static void multipart(byte[] body, String ct, Map<String, String> p) {
		String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h);
			String value = part.substring(h + 4);
			if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
			String name = attr(head, "name");
			String file = attr(head, "filename");
			if (file != null) {
				p.put("file", value);
				p.put("file.name", file);
			} else if (name != null) {
				p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	static String attr(String head, String a) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static byte[] placeholder(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
		for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, name.toLowerCase(Locale.US).endsWith("png") ? "png" : "jpg", b);
		return b.toByteArray();
	}

	/** A small file of the media type its name gives: an mp4 header box, mp3 frames of silence, or a one-page pdf naming it. */
	static byte[] media(String name) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if (name.toLowerCase(Locale.US).endsWith("mp4")) {
			b.writeBytes(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1' });
			b.writeBytes(new byte[] { 0, 0, 0, 8, 'm', 'd', 'a', 't' });
		} else if (name.toLowerCase(Locale.US).endsWith("mp3")) {
			for (int f = 0; f < 38; f++) { // about one second: 128 kbit/s, 44.1 kHz, 417-byte frames
				byte[] frame = new byte[417];
				frame[0] = (byte) 0xFF; frame[1] = (byte) 0xFB; frame[2] = (byte) 0x90; frame[3] = (byte) 0x64;
				b.writeBytes(frame);
			}
		} else {
			String text = "BT /F1 12 Tf 20 50 Td (" + name.replaceAll("[()\\\\]", "") + ") Tj ET";
			String[] objs = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
					"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 100] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
					"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
			StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
			StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
			for (int k = 0; k < objs.length; k++) {
				xref.append(String.format("%010d 00000 n \n", pdf.length()));
				pdf.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
			}
			int start = pdf.length();
			pdf.append(xref).append("trailer << /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
			b.writeBytes(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
		}
		return b.toByteArray();
	}

	// ---------------------------------------------------------------- routes

	String route(String seg, String path, Map<String, String> p, String base) {
		String uid = p.getOrDefault("user_id", "");
		Map<String, String> user = users.get(uid);
		String lang = p.getOrDefault("language_type", "1");
		switch (seg) {
		case "getappstatus":
			// Licence check: this stand-in always refuses.
			return Json.write(List.of(obj("app_status", "0", "publishedon", str(data.get("publishedon")))));
		case "devicereg": {
			String dev = p.getOrDefault("device_id", "");
			Map<String, String> u = users.get(devices.get(dev));
			// a registered member's device (signed up or in before, or tied to a patient) must sign in
			if (u != null && "registered".equals(u.get("state"))) return resp(obj("status", "InvalidUser"));
			if (u == null) {
				u = newUser();
				devices.put(dev, u.get("user_id"));
			}
			return resp(obj("status", "pending".equals(u.get("state")) ? "validationPending" : "Success",
					"email", u.get("email"), "userType", u.get("userType"), "mrno", u.get("mr_no"),
					"cprno", u.get("cprno"), "user_id", u.get("user_id"), "vcode", vcodes.getOrDefault(u.get("phone"), "")));
		}
		case "checkuserstatus":
			// The app re-registers when the body has a "0" in it, so a known user's reply has none.
			return Json.write(obj("status", user != null ? "1" : "0"));
		case "alertunread":
			return resp(obj("status", "Success", "count", String.valueOf(unread(uid))));
		case "signin": {
			Map<String, String> u = null;
			for (Map<String, String> c : users.values())
				if (!p.getOrDefault("email", "").isEmpty() && p.get("email").equalsIgnoreCase(c.get("email"))
						&& !c.get("password").isEmpty() && c.get("password").equals(p.get("password")))
					u = c;
			if (u == null) return resp(obj("status", "InvalidUser"));
			devices.put(p.getOrDefault("device_id", ""), u.get("user_id"));
			return resp(obj("status", "pending".equals(u.get("state")) ? "validationPending" : "Success",
					"userType", u.get("userType"), "mrno", u.get("mr_no"), "cprno", u.get("cprno"),
					"user_id", u.get("user_id"), "phone", u.get("phone"), "fullname", fullname(u)));
		}
		case "forgot":
			for (Map<String, String> c : users.values())
				if (!c.get("password").isEmpty() && (eqNonEmpty(p.get("email"), c.get("email")) || eqNonEmpty(p.get("phonenumber"), c.get("phone"))))
					return resp(obj("status", "Success", "email", c.get("email")));
			return resp(obj("status", "No users Found"));
		case "reset":
			// the app reads a wrong old password as it reads an unknown user
			if (user == null || !user.get("password").equals(p.getOrDefault("oldpwd", ""))) return resp(obj("status", "InvalidUser"));
			user.put("password", p.getOrDefault("newpwd", ""));
			return resp(obj("status", "Success"));
		case "signupwithphone": {
			String phone = p.getOrDefault("phone", "");
			if (phone.isEmpty()) return resp(obj("status", "Failed"));
			Map<String, String> u = user != null ? user : newUser();
			u.put("phone", phone);
			if (!"registered".equals(u.get("state"))) u.put("state", "pending");
			u.put("gcm_id", p.getOrDefault("device_id", ""));
			for (String k : new String[] { "email", "password" }) if (!p.getOrDefault(k, "").isEmpty()) u.put(k, p.get(k));
			String code = String.valueOf(1000 + Math.abs((phone + nextId++).hashCode()) % 9000);
			vcodes.put(phone, code);
			return resp(obj("status", "Success", "userType", u.get("userType"), "user_id", u.get("user_id"), "vcode", code));
		}
		case "getvcode": {
			// the app puts the phone into the query unencoded, so its "+" arrives as a space
			String phone = p.getOrDefault("mobile", "").replace(' ', '+');
			if (!vcodes.containsKey(phone) && user != null) phone = user.get("phone");
			return resp(obj("vcode", vcodes.containsKey(phone) ? vcodes.get(phone) : "null"));
		}
		case "confirmvccode": {
			String phone = p.getOrDefault("phone", "");
			Map<String, String> u = byPhone(phone);
			if (u == null || !p.getOrDefault("vcode", "").equals(vcodes.get(phone))) return resp(obj("status", "InvalidCode"));
			u.put("confirmed", "1");
			return resp(obj("status", "Success", "userType", u.get("userType"), "user_id", u.get("user_id")));
		}
		case "signup": {
			Map<String, String> u = byPhone(p.getOrDefault("phone", ""));
			if (u == null || !"1".equals(u.get("confirmed"))) return resp(obj("status", "validationPending"));
			for (String k : new String[] { "first_name", "gender", "city", "country" })
				if (!p.getOrDefault(k, "").isEmpty()) u.put(k, p.get(k));
			u.put("state", "registered");
			u.put("userType", "REG");
			if (WALKIN_EMAIL.equals(u.get("email"))) u.put("email", "");
			u.put("gcm_id", p.getOrDefault("device_id", ""));
			devices.put(p.getOrDefault("local_id", ""), u.get("user_id"));
			return resp(obj("status", "Success", "userType", u.get("userType"), "user_id", u.get("user_id"),
					"phone", u.get("phone"), "fullname", fullname(u)));
		}
		case "getmyprofile": {
			List<Object> l = new ArrayList<>();
			if (user != null) l.add(pick(user, "first_name", "last_name", "phone", "email", "city", "country", "mr_no",
					"age", "iqama", "username", "user_id", "gender"));
			return resp(obj("status", user != null ? "Success" : "InvalidUser", "profile", l));
		}
		case "saveprofile":
			if (user == null) return resp(obj("status", "InvalidUser"));
			for (String k : new String[] { "age", "city", "country", "email", "first_name", "gender", "last_name", "mr_no",
					"phone", "username", "iqama" })
				if (p.containsKey(k)) user.put(k, p.get(k));
			return resp(obj("status", "Success"));
		case "updategcmdeviceid":
			if (user == null) return resp(obj("status", "InvalidUser"));
			user.put("gcm_id", p.getOrDefault("device_id", ""));
			devices.put(p.getOrDefault("local_id", ""), uid);
			return resp(obj("status", "Success"));
		case "getalertstatus":
			if (user == null) return resp(obj("status", "InvalidUser"));
			return resp(obj("status", "Success", "alertstatus", user.get("alertstatus")));
		case "postalertonoff":
			if (user == null) return resp(obj("status", "InvalidUser"));
			user.put("alertstatus", "1".equals(user.get("alertstatus")) ? "0" : "1");
			return resp(obj("status", "Success", "alertstatus", user.get("alertstatus")));
		case "sendfeedback": {
			if (p.getOrDefault("message", "").trim().isEmpty()) return resp(obj("status", "Failed"));
			Map<String, String> f = record(p, "user_id", "name", "contactnumber", "message");
			feedback.add(f);
			return resp(obj("status", "Success", "feedback_id", f.get("id")));
		}
		case "departmentlist":
			return resp(localised(list("departments"), lang, "id", "department"));
		case "doctorslist":
			return resp(obj("dept", localised(list("departments"), lang, "id", "department"),
					"doctors", localised(list("doctors"), lang, "id", "name", "department", "description", "profile_image", "prefered_language")));
		case "centerlist": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : raw("centers")) {
				Map<String, Object> o = new LinkedHashMap<>(c);
				for (String k : new String[] { "title", "type" })
					if ("2".equals(lang) && c.containsKey(k + "_ar")) o.put(k, c.get(k + "_ar"));
				o.keySet().removeIf(k -> k.endsWith("_ar"));
				l.add(o);
			}
			return resp(l);
		}
		case "aboutlist":
			return resp(localised(list("aboutus"), lang, "centername", "profile", "tel", "fax", "email", "web"));
		case "listmedicines":
			return resp(obj("status", "Success", "medicinelist", list("medicines")));
		case "youtubevideo": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> v : list("youtube")) l.add(obj("url", v.get("channel")));
			return resp(l);
		}
		// The YouTube Data API v2 feed pages with start-index and max-results. Those parameters
		// are ignored here, so every video of the matching channel comes back in one page with
		// startIndex 1 and itemsPerPage equal to the count. Each item carries only the fields
		// listed below.
		case "uploads": {
			// YouTube v2 jsonc uploads feed: /feeds/api/users/<channel>/uploads
			String[] parts = path.split("/");
			String channel = parts.length > 1 ? parts[parts.length - 2] : "";
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> ch : raw("youtube"))
				if (channel.equalsIgnoreCase(str(ch.get("channel"))))
					for (Map<String, String> v : maps(ch.get("videos")))
						items.add(obj("id", v.get("id"), "uploaded", v.get("uploaded"), "uploader", channel,
								"title", v.get("title"), "description", v.getOrDefault("description", ""),
								"thumbnail", obj("sqDefault", v.get("thumbnail"), "hqDefault", v.get("thumbnail")),
								"duration", Long.valueOf(v.getOrDefault("duration", "0")),
								"viewCount", Long.valueOf(v.getOrDefault("viewCount", "0")),
								"likeCount", v.getOrDefault("likeCount", "0")));
			return Json.write(obj("apiVersion", "2.1", "data", obj("totalItems", items.size(), "startIndex", 1,
					"itemsPerPage", items.size(), "items", items)));
		}
		// Unlike Twitter's statuses/user_timeline, this answers without any OAuth credentials and
		// ignores count, since_id and max_id, so every tip of the data file comes back in file
		// order. Each tweet carries only id_str, created_at, text and a user with three fields,
		// and that user's screen_name is echoed from the query rather than taken from an account.
		case "user_timeline.json": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> t : list("tips"))
				l.add(obj("id_str", t.get("id"), "created_at", t.get("created_at"), "text", t.get("text"),
						"user", obj("name", t.get("name"), "screen_name", p.getOrDefault("screen_name", ""),
								"profile_image_url", t.get("profile_image_url"))));
			return Json.write(l);
		}
		// Twitter's statuses/update needs OAuth, posts a status whether or not it replies to
		// anything, and rejects a repeat of the same text. Here no credentials are checked and
		// repeats are stored again. A status is kept only when in_reply_to_status_id names a tip
		// of the data file and the text is not blank, and the reply holds only id_str, text and
		// in_reply_to_status_id_str.
		case "update.json": {
			// A reply to a tip of the timeline: stored with the tip it answers.
			String to = p.getOrDefault("in_reply_to_status_id", "");
			for (Map<String, String> t : list("tips"))
				if (t.get("id").equals(to) && !p.getOrDefault("status", "").trim().isEmpty()) {
					Map<String, String> r = record(p, "status", "in_reply_to_status_id");
					replies.add(r);
					return Json.write(obj("id_str", r.get("id"), "text", r.get("status"), "in_reply_to_status_id_str", to));
				}
			// This error body goes out with HTTP 200, because route returned text; Twitter sends
			// its errors with a 4xx status.
			return Json.write(obj("errors", List.of(obj("code", 385, "message", "No tweet " + to + " to reply to"))));
		}
		case "listfamilymembers": {
			String mid = p.get("member_id");
			List<Object> l = new ArrayList<>();
			for (Map<String, String> f : family)
				if (f.get("user_id").equals(uid) && (mid == null || f.get("id").equals(mid)))
					l.add(pick(f, "id", "age", "dofb", "gender", "name", "user_id", "languagetype", "relation"));
			return resp(obj("status", "Success", mid == null ? "familylist" : "familydetails", l));
		}
		case "postaddfamilymembers":
			if (user == null || p.getOrDefault("name", "").trim().isEmpty()) return resp(obj("status", "Failed"));
			Map<String, String> fm = record(p, "user_id", "name", "age", "gender", "dofb", "relation");
			fm.put("languagetype", p.getOrDefault("languagetype", "1"));
			if (!fm.get("dofb").isEmpty()) fm.put("dofb", date(fm.get("dofb"), "dd-MM-yyyy"));
			family.add(fm);
			return resp(obj("status", "Success", "member_id", fm.get("id")));
		case "deletefamilymember":
			return resp(obj("status", family.removeIf(f -> f.get("user_id").equals(uid) && f.get("id").equals(p.get("member_id")))
					? "Success" : "Failed"));
		case "postappointment": {
			if (user == null) return resp(obj("status", "InvalidUser"));
			Map<String, String> a = record(p, "name", "gender", "contact_no", "email", "next_prefered_date", "provider_name",
					"provider_id", "cpr_no", "mr_no", "user_id", "dept_id", "familymember");
			a.put("prefered_date", stamp(p.getOrDefault("prefered_date", "")));
			a.put("department", deptName(a.get("dept_id")));
			a.put("familymember_name", memberName(uid, a.get("familymember")));
			a.put("status", "1");
			appointments.add(a);
			return resp(obj("status", "Success", "appointment_id", a.get("id")));
		}
		case "getappointmentlist": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> a : appointments)
				if (a.get("user_id").equals(uid)) l.add(pick(a, "id", "name", "prefered_date", "department", "status", "provider_name"));
			return resp(obj("status", "Success", "appointments", l));
		}
		case "getappointmentdetails": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> a : appointments)
				if (a.get("user_id").equals(uid) && a.get("id").equals(p.get("appointment_id"))) {
					Map<String, Object> o = pick(a, "contact_no", "department", "email", "gender", "id", "mr_no", "name",
							"prefered_date", "user_id", "provider_name", "status");
					o.put("familymember", a.get("familymember_name"));
					l.add(o);
				}
			return resp(obj("status", l.isEmpty() ? "Failed" : "Success", "appointmentdetail", l));
		}
		case "cancelappointment":
			for (Map<String, String> a : appointments)
				if (a.get("user_id").equals(uid) && a.get("id").equals(p.get("appointment_id"))) {
					a.put("status", "0");
					a.put("cancel_message", p.getOrDefault("message", ""));
					return resp(obj("status", "Success"));
				}
			return resp(obj("status", "Failed"));
		case "askdoctor": {
			if (p.getOrDefault("question", "").trim().isEmpty()) return resp(obj("status", "Failed"));
			Map<String, String> q = record(p, "user_id", "department", "email", "name", "contactnumber", "question",
					"familymember", "provider_id", "provider_name");
			q.put("Date", stamp(""));
			questions.add(q);
			return resp(obj("status", "Success", "question_id", q.get("id")));
		}
		case "listaskdoctor": {
			String qid = p.getOrDefault("question_id", "");
			List<Object> l = new ArrayList<>();
			for (Map<String, String> q : questions)
				if (q.get("user_id").equals(uid) && (qid.isEmpty() || q.get("id").equals(qid))) {
					Map<String, Object> o = pick(q, "id", "question", "Date", "email", "contactnumber", "familymember",
							"user_id", "department", "provider_name", "answer");
					o.put("answered_status", q.getOrDefault("answer", "").isEmpty() ? "0" : "1");
					l.add(o);
				}
			return resp(obj("status", "Success", "askdoctorlist", l));
		}
		case "postinsurance":
		case "addinsurance": {
			if (user == null) return resp(obj("status", "InvalidUser"));
			Map<String, String> c = record(p, "user_id", "provider_name", "membership_number", "policy_no", "approval_no",
					"approval_date", "approval_validity", "class", "name", "mr_no", "language_type");
			if (c.get("name").isEmpty()) c.put("name", fullname(user));
			if (c.get("mr_no").isEmpty()) c.put("mr_no", p.getOrDefault("patient_no", user.get("mr_no")));
			if (c.get("language_type").isEmpty()) c.put("language_type", "1");
			c.put("family_member", memberName(uid, p.getOrDefault("family_member", p.getOrDefault("familymember", ""))));
			c.put("card_frontimage", "");
			c.put("status", "0");
			cards.add(c);
			return resp(obj("status", "Success", "insurance_id", c.get("id")));
		}
		case "uploadinsuranceimage":
			for (Map<String, String> c : cards)
				if (c.get("id").equals(p.get("insurance_id")) && p.containsKey("file")) {
					String fn = p.getOrDefault("file.name", "").toLowerCase(Locale.US);
					String name = "card_" + c.get("id") + (fn.endsWith(".png") ? ".png" : ".jpg");
					images.put(name, p.get("file").getBytes(StandardCharsets.ISO_8859_1));
					c.put("card_frontimage", base + "/api/users/images/" + name);
					return resp(obj("status", "Success", "insurance_id", c.get("id"), "card_frontimage", c.get("card_frontimage")));
				}
			return resp(obj("status", "Failed"));
		case "getinsurancelist": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> c : cards)
				if (c.get("user_id").equals(uid)) l.add(pick(c, "approval_validity", "card_frontimage", "id", "mr_no", "name",
						"provider_name", "membership_number", "approval_no", "language_type", "policy_no", "status", "user_id"));
			return resp(obj("status", "Success", "insurancelist", l));
		}
		case "getinsurancedetails": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> c : cards)
				if (c.get("user_id").equals(uid) && c.get("id").equals(p.get("insurance_id"))) l.add(pick(c, "approval_validity",
						"card_frontimage", "id", "mr_no", "name", "provider_name", "membership_number", "family_member",
						"approval_no", "language_type", "policy_no", "status", "user_id", "approval_date", "class"));
			return resp(obj("status", l.isEmpty() ? "Failed" : "Success", "insurancedetail", l));
		}
		case "deleteinsurance":
			return resp(obj("status", cards.removeIf(c -> c.get("user_id").equals(uid) && c.get("id").equals(p.get("insurance_id")))
					? "Success" : "Failed"));
		case "getalert": {
			List<Object> push = new ArrayList<>();
			for (Map<String, String> a : alertsFor(uid)) {
				Map<String, Object> o = pick(a, "id", "message", "time_Stamp", "type", "alert_type", "url");
				o.put("read", readAlerts.contains(uid + "|0|" + a.get("id")) ? "1" : "0");
				push.add(o);
			}
			List<Object> ins = new ArrayList<>();
			for (Map<String, String> c : cards)
				if (c.get("user_id").equals(uid) && !c.get("approval_no").isEmpty())
					ins.add(obj("id", c.get("id"), "approval_no", c.get("approval_no"), "policy_no", c.get("policy_no"),
							"approval_date", c.get("approval_date"), "approval_validity", c.get("approval_validity"), "alert_type", "Text"));
			return Json.write(obj("pushalert", push, "insurancealert", ins, "medications", list("medicines")));
		}
		case "readalert":
			// type: 0 a push alert, 1 an insurance alert (ids of the two kinds may meet).
			readAlerts.add(uid + "|" + p.getOrDefault("type", "0") + "|" + p.getOrDefault("alert_read_id", ""));
			return resp(obj("status", "Success", "count", String.valueOf(unread(uid))));
		case "posthg": {
			if (uid.isEmpty()) return resp(obj("status", "InvalidUser"));
			Map<String, String> r = record(p, "user_id", "bgl", "bgh", "bpd", "bps", "cholestrol", "lasteyecheck");
			r.put("lasteyecheck", date(r.get("lasteyecheck"), "yyyy-MM-dd"));
			r.put("time_Stamp", stamp(""));
			readings.add(r);
			return resp(obj("status", "Success", "id", r.get("id")));
		}
		case "gethgbydate": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> r : inRange(readings, p))
				l.add(obj("id", r.get("id"), "blood_sugar_min", num(r.get("bgl")), "blood_sugar_max", num(r.get("bgh")),
						"bp_systolic", num(r.get("bps")), "bp_diastolic", num(r.get("bpd")), "cholestrol", num(r.get("cholestrol")),
						"last_eye_check", r.get("lasteyecheck"), "time_Stamp", r.get("time_Stamp")));
			return Json.write(obj("listhealthgraph", l));
		}
		case "gethealthgraphsreport": {
			// offset is the app's page counter (0, 1, 2 ...), newest readings first.
			int limit = intOr(p.get("limit"), 5), from = intOr(p.get("offset"), 0) * limit;
			List<Map<String, String>> mine = new ArrayList<>();
			for (Map<String, String> r : readings) if (r.get("user_id").equals(uid)) mine.add(0, r);
			List<Object> l = new ArrayList<>();
			for (int k = from; k < mine.size() && k < from + limit; k++) {
				Map<String, String> r = mine.get(k);
				l.add(obj("id", r.get("id"), "bp_diastolic", r.get("bpd"), "bp_systolic", r.get("bps"), "blood_sugar_min", r.get("bgl"),
						"blood_sugar_max", r.get("bgh"), "cholestrol", r.get("cholestrol"), "last_eye_check", r.get("lasteyecheck"),
						"time_Stamp", r.get("time_Stamp")));
			}
			return resp(obj("status", "Success", "health_graph_values", l));
		}
		case "postweight": {
			if (uid.isEmpty() || !p.getOrDefault("weight", "").trim().matches("\\d+(\\.\\d+)?"))
				return resp(obj("status", "Failed"));
			Map<String, String> w = record(p, "user_id", "weight");
			w.put("time_Stamp", stamp(""));
			weights.add(w);
			return resp(obj("status", "Success", "id", w.get("id")));
		}
		case "getweightbydate": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> w : inRange(weights, p))
				l.add(obj("id", w.get("id"), "weight", num(w.get("weight")), "time_Stamp", w.get("time_Stamp")));
			return Json.write(obj("weightmgmt", l));
		}
		case "postcomments": {
			if (uid.isEmpty() || p.getOrDefault("comments", "").trim().isEmpty()) return resp(obj("status", "Failed"));
			Map<String, String> c = record(p, "user_id", "comments", "type");
			c.put("time_Stamp", stamp(""));
			comments.add(c);
			return resp(obj("status", "Success", "id", c.get("id")));
		}
		case "getcomments": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> c : comments)
				if (c.get("user_id").equals(uid) && c.get("type").equalsIgnoreCase(p.getOrDefault("type", "")))
					l.add(pick(c, "id", "comments", "time_Stamp"));
			return Json.write(obj("comments", l));
		}
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- helpers

	Map<String, String> newUser() {
		Map<String, String> u = new LinkedHashMap<>();
		String id = String.valueOf(nextId++);
		for (String k : new String[] { "first_name", "last_name", "phone", "password", "city", "country", "mr_no", "cprno",
				"age", "iqama", "username", "gender" })
			u.put(k, "");
		u.put("user_id", id);
		u.put("email", WALKIN_EMAIL);
		u.put("userType", "GENERAL");
		u.put("state", "walkin");
		u.put("alertstatus", "1");
		users.put(id, u);
		return u;
	}

	Map<String, String> byPhone(String phone) {
		Map<String, String> found = null;
		if (!phone.isEmpty()) for (Map<String, String> u : users.values()) if (phone.equals(u.get("phone"))) found = u;
		return found;
	}

	static String fullname(Map<String, String> u) {
		return (u.getOrDefault("first_name", "") + " " + u.getOrDefault("last_name", "")).trim();
	}

	static boolean eqNonEmpty(String a, String b) {
		return a != null && !a.isEmpty() && a.equalsIgnoreCase(b);
	}

	Map<String, String> record(Map<String, String> p, String... keys) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("id", String.valueOf(nextId++));
		for (String k : keys) r.put(k, p.getOrDefault(k, ""));
		return r;
	}

	static Map<String, Object> pick(Map<String, String> r, String... keys) {
		Map<String, Object> o = new LinkedHashMap<>();
		for (String k : keys) o.put(k, r.getOrDefault(k, ""));
		return o;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	static String resp(Object inner) {
		return Json.write(obj("response", inner));
	}

	static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	@SuppressWarnings("unchecked")
	List<Map<String, Object>> raw(String key) {
		Object o = data.get(key);
		return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
	}

	/** A data-file list as string maps. */
	List<Map<String, String>> list(String key) {
		return maps(data.get(key));
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, String>> maps(Object o) {
		List<Map<String, String>> l = new ArrayList<>();
		if (o instanceof List) for (Object e : (List<Object>) o) l.add(map(e));
		return l;
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> map(Object o) {
		Map<String, String> m = new LinkedHashMap<>();
		if (o instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
			m.put(e.getKey(), e.getValue() instanceof Map || e.getValue() instanceof List ? Json.write(e.getValue()) : str(e.getValue()));
		return m;
	}

	/** The given keys of each entry; with language_type 2 a key's "_ar" twin replaces it when present. */
	static List<Object> localised(List<Map<String, String>> l, String lang, String... keys) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> r : l) {
			Map<String, Object> o = pick(r, keys);
			if ("2".equals(lang)) for (String k : keys) if (r.containsKey(k + "_ar")) o.put(k, r.get(k + "_ar"));
			out.add(o);
		}
		return out;
	}

	String deptName(String id) {
		for (Map<String, String> d : list("departments")) if (d.get("id").equals(id)) return d.get("department");
		return "";
	}

	String memberName(String uid, String id) {
		for (Map<String, String> f : family) if (f.get("user_id").equals(uid) && f.get("id").equals(id)) return f.get("name");
		return "";
	}

	/** The player page of a video of the data file: /embed/<id>. */
	String videoPage(String id) {
		for (Map<String, Object> ch : raw("youtube"))
			for (Map<String, String> v : maps(ch.get("videos")))
				if (v.get("id").equals(id))
					return "<html><body><h3>" + v.get("title") + "</h3><p>" + ch.get("channel") + "</p><img src=\"" + v.get("thumbnail").replaceFirst("^https?://[^/]+", "")
							+ "\"/></body></html>";
		return "<html><body><p>No video " + id + "</p></body></html>";
	}

	List<Map<String, String>> alertsFor(String uid) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> a : list("alerts"))
			if (a.getOrDefault("user_id", "").isEmpty() || a.get("user_id").equals(uid)) l.add(a);
		return l;
	}

	int unread(String uid) {
		int n = 0;
		for (Map<String, String> a : alertsFor(uid)) if (!readAlerts.contains(uid + "|0|" + a.get("id"))) n++;
		return n;
	}

	/** Rows of the user whose time_Stamp day lies within from..to (any y-m-d form; a bad date leaves that end open). */
	static List<Map<String, String>> inRange(List<Map<String, String>> rows, Map<String, String> p) {
		int from = day(p.get("from"), 0), to = day(p.get("to"), 99999999);
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> r : rows) {
			int d = day(r.get("time_Stamp"), 0);
			if (r.get("user_id").equals(p.getOrDefault("user_id", "")) && d >= from && d <= to) l.add(r);
		}
		return l;
	}

	static int day(String s, int dflt) {
		if (s == null) return dflt;
		String[] f = s.trim().split("[^0-9]+");
		try {
			return Integer.parseInt(f[0]) * 10000 + Integer.parseInt(f[1]) * 100 + Integer.parseInt(f[2]);
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	static int intOr(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/** A posted number as a JSON number; blank or not a number gives 0. */
	static Number num(String s) {
		try {
			Double d = Double.valueOf(s.trim());
			return d.isNaN() || d.isInfinite() ? (Number) 0 : d;
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** "yyyy-MM-dd HH:mm:ss": now for "", else the posted date read as M/d/yyyy h:mm a (or kept as posted). */
	static String stamp(String posted) {
		return date(posted, "yyyy-MM-dd HH:mm:ss");
	}

	/** A posted date (yyyy-MM-dd HH:mm:ss, M/d/yyyy h:mm a or M/d/yyyy; now for "") in the server's form out. */
	static String date(String posted, String out) {
		SimpleDateFormat o = new SimpleDateFormat(out, Locale.US);
		if (posted.trim().isEmpty()) return o.format(new Date());
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "M/d/yyyy h:mm a", "M/d/yyyy" }) {
			try {
				SimpleDateFormat in = new SimpleDateFormat(f, Locale.US);
				in.setLenient(false);
				return o.format(in.parse(posted.trim().replaceAll("\\s+", " ")));
			} catch (Exception e) {
				// next form
			}
		}
		return posted;
	}
}
