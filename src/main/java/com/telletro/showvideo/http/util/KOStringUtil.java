package com.telletro.showvideo.http.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * 公用字符串拆分封装类
 * 
 *
 */
public class KOStringUtil {
	/**
	 * 获取实例
	 * */
	public static KOStringUtil getInstance() {
		return new KOStringUtil();
	}

	/**
	 * 输入字节数组，依次尝试多种编码，输出可以显示的字符串
	 * 
	 * @param inputbyte
	 *            输入字节数组
	 * @return String
	 * */
	public String getClientString(byte[] inputbyte) {
		String result = "";
		String[] formats = { "utf-8", "ISO-8859-1", "gbk", "gb2312" };
		boolean flag = false;
		try {
			result = new String(inputbyte, 0, inputbyte.length);
			flag = true;
		} catch (Error e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!flag) {
			for (int i = 0; i < formats.length; i++) {
				boolean decodedWithFormat = false;
				try {
					result = new String(inputbyte, 0, inputbyte.length,
							formats[i].toLowerCase());
					decodedWithFormat = true;
				} catch (Error e) {
				} catch (Exception e) {
				}

				if (!decodedWithFormat) {
					try {
						result = new String(inputbyte, 0, inputbyte.length,
								formats[i].toUpperCase());
						decodedWithFormat = true;
					} catch (Error e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (decodedWithFormat) {
					break;
				}
			}
		}

		try {
			result = replaceAll(result, " ", "%20");

			result = replaceAll(result, "amp;", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 将数字类型统一格式化成字符串比如参数为(输入数字值,需要返回的字符串长度)
	 * 
	 * @return String “001” KONumFormat(1,3)
	 * */
	public String KONumFormat(int inum, int lth) {
		int i = 0;
		String sNum = "";
		for (i = 0; i < lth; i++) {
			sNum += "0";
		}
		try {
			sNum = new DecimalFormat(sNum).format(inum);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return sNum;
	}

	/**
	 * 将字符串拆份，把每一小段存入字符串数组
	 * 
	 * @return String[] 拆分后的字符串数组
	 * */
	public String[] Split(String tsrcstr, String tsplit) {
		Vector mVector = new Vector();
		int i = 0, sp = 0;

		i = tsrcstr.indexOf(tsplit);

		while ((i < tsrcstr.length()) && (i != -1)) {
			mVector.addElement(tsrcstr.substring(sp, i));
			sp = i + tsplit.length();
			i = tsrcstr.indexOf(tsplit, i + tsplit.length());
		}
		mVector.addElement(tsrcstr.substring(sp));

		String templist[] = new String[mVector.size()];
		for (i = 0; i < templist.length; i++) {
			templist[i] = (String) mVector.elementAt(i);
		}
		return templist;
	}

	/**
	 * 将大的字符串拆分后取前置符和后置符后的字符串（结果值不含前置符和后置符)
	 * 
	 * @return String
	 * */
	public String getSubString(String tsrcstr, String tsub1, String tsub2) {
		String result = "";
		try {
			if (!tsub1.equals("")) {
				result = Split(tsrcstr, tsub1)[1];
			} else {
				result = tsrcstr;
			}
			if (!tsub2.equals("")) {
				result = Split(result, tsub2)[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.trim();
	}

	/**
	 * 取前置符之前、后置符最后一次出现之后的字符串
	 * 
	 * @return String
	 * */
	public String getFrontSub(String tsrcstr, String tsub1, String tsub2) {
		String result = "";
		try {
			if (!tsub1.equals("")) {
				result = Split(tsrcstr, tsub1)[0];
			} else {
				result = tsrcstr;
			}
			if (!tsub2.equals("")) {
				result = result.substring(result.lastIndexOf(tsub2) + 1,
						result.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.trim();
	}

	/**
	 * 字符串替换，相当ActionScript中要str.replace(key, "")
	 * 
	 * @param src
	 *            原字符串
	 * @param key
	 *            需要替换的字符串
	 * @return 返回替换后的新字符串
	 * */
	public String replace(String src, String key) {
		String tSR = "";
		try {
			String[] tsrc = Split(src, key);
			for (int i = 0, len = tsrc.length; i < len; i++) {
				tSR = tSR + tsrc[i];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tSR.trim();

	}

	/**
	 * 字符串替换，相当ActionScript中要str.replace(key, key1)
	 * 
	 * @param src
	 *            原字符串
	 * @param key
	 *            需要替换的字符串
	 * @param key1
	 *            替换为该字符串
	 * @return 返回替换后的新字符串
	 * */
	public String replaceAll(String src, String key, String key1) {
		String tSR = "";
		try {
			String[] tsrc = Split(src, key);
			tSR = tsrc[0];
			for (int i = 1, len = tsrc.length; i < len; i++) {
				tSR = tSR + key1 + tsrc[i];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tSR.trim();
	}

	/**
	 * 解析jad文字，获取相应的信息
	 * 
	 * @params 需要解析的JAD字符串
	 * @return 返回数组，依次是文件下载地址，推送地址，文件大小
	 * 
	 * */
	public String[] getJADInfo(String jadinfo) {
		String[] result = null;
		try {

			String[] infos = new String[3];
			jadinfo = getInstance().replaceAll(jadinfo, " ", "");
			String jarUrl = getInstance().getSubString(jadinfo.trim(),
					"MIDlet-Jar-URL:", "\n");// 从接收到的jad文字找到MIDlet-Jar-URL:中“\n”
			jarUrl = replaceAll(jarUrl, "%20", "");
			String jarNotify = getInstance().getSubString(jadinfo.trim(),
					"MIDlet-Install-Notify:", "\n");// 找到MIDlet-Install-Notify:中“\n”
			jarNotify = replaceAll(jarNotify, "%20", "");
			String jarSize = getInstance().getSubString(jadinfo.trim(),
					"MIDlet-Jar-Size:", "\n");// 找到MIDlet-Jar-Size:中“\n”
			jarSize = replaceAll(jarSize, "%20", "");

			infos[0] = jarUrl;
			infos[1] = jarNotify;
			infos[2] = jarSize;
			result = infos;
		} catch (Error e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * UTF-8URL Encoding应用
	 */
	public String Utf8URLencode(String text) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '\u0000' && c <= '\u00FF') {
				result.append(c);
			} else {
				byte[] b = new byte[0];
				try {
					b = Character.toString(c).getBytes("UTF-8");
				} catch (Exception ex) {
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					if (k < 0)
						k += 256;
					result.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return result.toString();
	}

	/**
	 * 格式化日期
	 * */
	public String fotmatDate(Date myDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		return sdf.format(myDate);
	}

	/**
	 * 判断字符串是不是为空
	 * */
	public boolean isNull(String result) {
		if (result == null || "".equals(result) || "null".equals(result)) {
			return true;
		}
		return false;
	}

	/**
	 * xor异或校验
	 * 
	 * @param b
	 *            原始字节流
	 * @return byte[]
	 */
	public static byte[] decrypt(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			b[i] ^= 23;
		}
		return b;
	}
	/**
	 * 前面补0
	 * */
	public String frontAddZero(String result,int length){
		String str = "";
		if(length>result.length()){
			for(int i=0;i<length-result.length();i++){
				str += "0";
			}
		}
		result = str+result;
		return result;
	}
}
