// Stand-in for the app's remote server (the .action/.do HTTP API): reply shapes.
package appserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds the {"result","msg",...} objects that the app's Rs classes parse. */
public class Replies {

	public static Map<String, Object> ok(String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("result", "1");
		m.put("msg", msg);
		return m;
	}

	public static Map<String, Object> fail(String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("result", "0");
		m.put("msg", msg);
		return m;
	}

	/** A map of the given name/value pairs, in order. */
	public static Map<String, Object> of(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < pairs.length; i += 2)
			m.put(String.valueOf(pairs[i]), pairs[i + 1]);
		return m;
	}

	/** Page (from 1) of 20 rows. */
	public static <T> List<T> page(List<T> all, int page) {
		int from = Math.max(0, (page - 1) * 20);
		return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + 20, all.size())));
	}

	/** A time as the app shows it ("yyyy-MM-dd HH:mm:ss"). */
	public static String time(long millis) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
	}

	/** A list of these items (a plain ArrayList, which Gson writes as it is). */
	public static List<Object> listOf(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}
}
