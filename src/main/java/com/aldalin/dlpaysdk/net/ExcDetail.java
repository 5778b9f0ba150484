package com.aldalin.dlpaysdk.net;

import java.io.PrintWriter;
import java.io.StringWriter;

/** 异常详情 */
public class ExcDetail {

	public static String getStackTraceAsString(Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
