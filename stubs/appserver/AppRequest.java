// Stand-in for the app's remote server (the .action/.do HTTP API): one received request.
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request as the app sends it: form or multipart fields (plus the query string). Most requests
 * carry one field "method" holding {"code": command code, "data": {the request's fields}}; param()
 * reads those fields first, then the plain ones. Every request is signed: its "key" is the MD5 of
 * a method name and some field values joined with "|" (see requireKey).
 */
public class AppRequest {

	public final String path;
	public final AppState state;
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private JsonObject data;
	private String code;

	AppRequest(String path, String query, String contentType, InputStream body, AppState state) throws Exception {
		this.path = path;
		this.state = state;
		if (query != null)
			parseForm(query);
		byte[] bytes = readAll(body);
		if (contentType != null && contentType.startsWith("multipart/form-data"))
			parseMultipart(bytes, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
		else if (bytes.length > 0)
			parseForm(new String(bytes, StandardCharsets.UTF_8));
		String method = fields.get("method");
		if (method != null && method.startsWith("{")) {
			JsonObject envelope = JsonParser.parseString(method).getAsJsonObject();
			code = envelope.has("code") ? envelope.get("code").getAsString() : null;
			data = envelope.has("data") ? envelope.getAsJsonObject("data") : null;
		}
	}

	/** The command code of the "method" envelope, or null. */
	public String code() {
		return code;
	}

	/** A field of the request, or null when it was not sent. */
	public String param(String name) {
		if (data != null && data.has(name)) {
			JsonElement e = data.get(name);
			return e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}
		return fields.get(name);
	}

	/** A field, or def when it was not sent or is empty. */
	public String param(String name, String def) {
		String v = param(name);
		return v == null || v.length() == 0 ? def : v;
	}

	/** A field as a number, or def when missing or not a number. */
	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(param(name));
		} catch (Exception e) {
			return def;
		}
	}

	/** The uploaded files by part name (multipart requests). */
	public Map<String, byte[]> files() {
		return files;
	}

	/** The user whose userid and p (password or phone sign-in token) came with it, or null. */
	public AppState.User signedInUser() {
		AppState.User u = state.users.get(param("userid", ""));
		return u == null || !u.signsInWith(param("p")) ? null : u;
	}

	/** The signed-in user (see signedInUser); refused with refusal when there is none. */
	public AppState.User signedIn(String refusal) {
		AppState.User u = signedInUser();
		if (u == null)
			throw new Refusal(refusal);
		return u;
	}

	/** Refuses the request unless "key" is the signature of method over the named fields' values. */
	public void requireKey(String method, String... names) {
		Object[] values = new Object[names.length];
		for (int i = 0; i < names.length; i++)
			values[i] = param(names[i]);
		requireKeyOf(method, values);
	}

	/** Refuses the request unless "key" is the signature of method over these values. */
	public void requireKeyOf(String method, Object... values) {
		if (!sign(method, values).equals(param("key")))
			throw new Refusal("请求校验失败");
	}

	/** The common signature: userid, version, channelID, platform and the call's method id. */
	public void requireCommonKey(String methodId) {
		requireKeyOf("requestUYITVMethod", param("userid"), param("version"), param("channelID"), param("platform"), methodId);
	}

	public static String sign(String method, Object... values) {
		StringBuilder sb = new StringBuilder(method);
		for (Object v : values)
			sb.append('|').append(v);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void parseForm(String s) throws Exception {
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			fields.put(k, v);
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0)
				continue;
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find())
				continue;
			byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename="))
				files.put(name.group(1) + (files.containsKey(name.group(1)) ? files.size() : ""), raw);
			else
				fields.put(name.group(1), new String(raw, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
