package com.aldalin.dlpaysdk.adapter;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 按字段名在 Java 对象与 JSON 之间转换（只处理对象自身声明的非静态字段）
 */
public class DLJsonHelper {

	public static JSONObject toJSON(Object bean) {
		JSONObject json = new JSONObject();
		for (Field field : bean.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()))
				continue;
			try {
				field.setAccessible(true);
				Object value = field.get(bean);
				if (value != null)
					json.put(field.getName(), value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	public static <T> T toJavaBean(T bean, String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			for (Field field : bean.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName()))
					continue;
				field.setAccessible(true);
				Class<?> type = field.getType();
				String name = field.getName();
				if (type == String.class) {
					field.set(bean, json.getString(name));
				} else if (type == int.class || type == Integer.class) {
					field.set(bean, json.getInt(name));
				} else if (type == long.class || type == Long.class) {
					field.set(bean, json.getLong(name));
				} else if (type == boolean.class || type == Boolean.class) {
					field.set(bean, json.getBoolean(name));
				} else if (type == double.class || type == Double.class) {
					field.set(bean, json.getDouble(name));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
