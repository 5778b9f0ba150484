package com.aldalin.dlpaysdk.encryutil;

import com.aldalin.dlpaysdk.adapter.DLJsonHelper;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * 订单签名：非空字段（signature 除外）按字段名排序拼成 k=v&...&key=appKey 后取MD5
 */
public class SignatureUtil {

	public static String doSign(String appKey, Object order) {
		JSONObject json = DLJsonHelper.toJSON(order);
		TreeSet<String> names = new TreeSet<String>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext())
			names.add(keys.next());
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			String value = json.optString(name);
			if ("signature".equals(name) || value.length() == 0)
				continue;
			sb.append(name).append('=').append(value).append('&');
		}
		sb.append("key=").append(appKey);
		return MD5Util.MD5String(sb.toString());
	}
}
