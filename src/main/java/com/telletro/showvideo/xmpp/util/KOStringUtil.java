package com.telletro.showvideo.xmpp.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * 
 * @Title:  KOStringUtil.java
 * {字符处理工具类}
 */
public class KOStringUtil {
	
	
	public static KOStringUtil getInstance(){
		return new KOStringUtil();
	}
	
//=========================================================================		
//                     字符处理系列 
//=========================================================================		

	/**
	 * 获取正确字符串，处理为忽略大小写的字符编码 includ: utf-8、ISO-8859-1、gbk、gb2312
	 * @param    inputbyte    从服务器获取的字节数组
	 * @return   inputstr     返回正确的字符串
	 */
	public String getClientString(byte[] inputbyte) {
		String inputstr = "";
		int isBack = 0;
		try{
			// The default platform charset is tried first; the named charsets below are used only
			// if this throws.
			inputstr = new String(inputbyte,0,inputbyte.length);
			isBack = 1;
		}
		catch (java.lang.Error ex){
			ex.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if(isBack==0){
			final String[] code ={"utf-8","ISO-8859-1","gbk","gb2312"};
			for(int i=0; i<code.length; i++){
				isBack = 0;
				try{
					// Each charset name is tried lower-case, then upper-case, and the loop stops
					// at the first one that decodes.
					inputstr = new String(inputbyte,0,inputbyte.length,code[i].toLowerCase());
					isBack = 1;
				}catch (java.lang.Error ex) {
				}catch (Exception e) {}
				if(isBack==0){
					try{
						inputstr = new String(inputbyte,0,inputbyte.length,code[i].toUpperCase());
						isBack = 1;
					}
					catch (java.lang.Error ex){
						ex.printStackTrace();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(isBack==1){
					break;
				}
			}
		}
		try {
			// Spaces always become "%20" and every "amp;" is removed, so "a &amp; b" comes back as
			// "a%20&%20b".
			inputstr = replaceAll(inputstr, " ", "%20");
			inputstr = replaceAll(inputstr, "amp;", "");
		} catch (Exception exx) {
			exx.printStackTrace();
		}
		return inputstr;
	}
	
	/**
	 * 格式化数字，生成字符串 KONumFormat
	 * @param inum 要格式化的数字 
	 * @param lth  需要的位数
	 * @return String 格式化后的数字字串
	 * 
	 */
	public String KONumFormat(int inum, int lth) {
		String sLth = "";
		for (int i = 0; i < lth; i++) {
			sLth = sLth + "0";
		}
		try{
			// A pattern of lth zeros pads with leading zeros: KONumFormat(7, 3) gives "007". If
			// lth is 0 or less, the pattern is empty.
			DecimalFormat decimalFormat = new DecimalFormat(sLth); // 格式化设置
			sLth = decimalFormat.format(inum);
		}
		catch (IllegalArgumentException e){
			e.printStackTrace();
		}
		return sLth;
	}
	
	/**
	 * 分割字符串函数 类似PHP函数
	 * @param   str          	要分割的原字符串
	 * @param   separator    	分割符
	 * @return  String  		分割后的结果数组
	 */
	@SuppressWarnings("rawtypes")
	public String[] Split(String str, String separator) {
		int i, j, len;
		Vector v = new Vector();
		// An empty separator is found at index 0 again and again, so j never moves on and the loop
		// never ends.
		i = str.indexOf(separator);
		j = 0;
		while ((i < str.length()) && (i != -1)) {
			v.addElement(str.substring(j, i));
			j = i + separator.length();
			i = str.indexOf(separator, j);
		}
		// The text after the last separator is always added, so a missing separator gives a
		// one-element array and a trailing separator gives a trailing "".
		v.addElement(str.substring(j));
		len = v.size();
		String[] result = new String[len];
		for (int k = 0; k < len; k++) {
			result[k] = (String) v.elementAt(k);
		}
		return result;
	}
	
	/**
	 * 返回两个字符串之间的字符串
	 * @param    tsrcstr         原字符串
	 * @param    tsub1         要截的隔离字符串1
	 * @param    tsub2         要截的隔离字符串2
	 * @return   String        隔离字符串中间的返回值
	 */
	public String getSubString(String tsrcstr, String tsub1, String tsub2) {
		String tempstr = "";
		try {
			// 将tsrcstr以tsub1分界
			if (!tsub1.equals("")) {
				// If tsub1 is absent, index 1 is out of range and the catch returns the original
				// string, trimmed.
				tsrcstr = this.Split(tsrcstr, tsub1)[1];
			}
			tempstr = tsrcstr;
			// 将tsrcstr以tsub2 字符串所在的位置分界，取前面部分
			if (!tsub2.equals("")) {
				tsrcstr = this.Split(tsrcstr, tsub2)[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
			tsrcstr = tempstr;
		}
		return tsrcstr.trim();
	}
	
	
	/**
	 * 返回字符串之前的字符串 功能：取src 中tsub1之前的部分，再去掉其中最后一个tsub2及之前的字符
	 * @param   tsrcstr      原字符串
	 * @param   tsub1        起始字符串
	 * @param   tsub2        要截的隔离字符串2 支持找到最后一个字符
	 * @return  String       隔离字符串之前的返回值
	 */
	public String getFrontSub(String tsrcstr, String tsub1, String tsub2) {
		String tempstr = "";
		try {
			// 用tsub1分截
			if (!tsub1.equals("")) {
				tsrcstr = this.Split(tsrcstr, tsub1)[0];
			}
			tempstr = tsrcstr;
			// 将tsrcstr以tsub2 字符串最后出现的位置分界，取后面部分
			if (!tsub2.equals("")) {
				// Only one character is skipped after the last tsub2, so a longer tsub2 leaves its
				// tail in the result. If tsub2 is absent, lastIndexOf gives -1 and the whole
				// string is kept.
				tsrcstr = tsrcstr.substring(tsrcstr.lastIndexOf(tsub2) + 1,tsrcstr.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
			tsrcstr = tempstr;
		}
		return tsrcstr.trim();
	}
	
	/**
	 * 替换字符串 功能：将src 中所有key字符串忽略
	 * @param   src      原字符串
	 * @param   key      要去除的字符串
	 * @return  String   去除key之后的字符串
	 */
	public String replace(String src,String key){
		String temp = "";
		try{
			String [] ret = Split(src,key);
			int len = ret.length;
			for(int i=0;i<len;i++){
				temp+=ret[i];
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// The result is trimmed, so spaces next to removed keys at either end are lost too.
		return temp.trim();
	}

	/**
	 * 替换字符串 功能：将src 中所有key字符串替换成result
	 * @param   src      原字符串
	 * @param   key      要替换的字符串
	 * @param   result   替换后的字符串
	 * @return  String   替换之后的字符串
	 */
	public String replaceAll(String src,String key,String result){
		String temp = "";
		try{
			String [] ret = Split(src,key);
			// If src is null, Split throws and "" is returned.
			temp = ret[0];
			int len = ret.length;
			for(int i=1;i<len;i++){
				temp+= result + ret[i];
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return temp.trim();
	}
	
	/**
	 * 获取服务器发送的JAD信息
	 * @param jadinfo   从服务器获取的jad描述文件
	 * @return  temp    获取结果数组，出错时为null
	 */
	public String[] getJADInfo(String jadinfo) {
		String[] temp = null;
		try {
			String[] info = new String[3];
			// All spaces are removed first, so each value ends at the next newline with no
			// padding.
			String tmp = getInstance().replaceAll(jadinfo, " ", "");
			info[0] = getInstance().getSubString(tmp.trim(), "MIDlet-Jar-URL:", "\n");
			info[0] = this.replaceAll(info[0], "%20", "");
			info[1] = getInstance().getSubString(tmp.trim(), "MIDlet-Install-Notify:", "\n");
			info[1] = this.replaceAll(info[1], "%20", "");
			info[2] = getInstance().getSubString(tmp.trim(), "MIDlet-Jar-Size:", "\n");
			info[2] = this.replaceAll(info[2], "%20", "");
			temp = info;
		} catch (java.lang.Error ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	/**
	 * 传输下载地址编码 转成UTF8
	 * @param   text  要转换的字符串
	 * @return  转换结果
	 */
	public String Utf8URLencode(String text) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Chars 0-255 are copied unchanged, including spaces and reserved characters. Only
			// chars above 255 are percent-encoded, e.g. U+4E2D becomes "%E4%B8%AD".
			if (c >= 0 && c <= 255) {
				result.append(c);
			} else {
				byte[] b = new byte[0];
				try {
					b = Character.toString(c).getBytes("UTF-8");
				} catch (Exception ex) {
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					// This maps a signed byte to 0-255 so the hex has no sign. A value below 16
					// gives a single digit with no leading zero.
					if (k < 0)
						k += 256;
					result.append("%"+Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return result.toString();
	}
	
	
	/**
	 * 日期转换成年月日和时分秒 
	 * @param myDate   要转换的日期
	 * @return  转换结果
	 * 
	 */
	public  String fotmatDate(Date myDate){
	   // A new formatter on every call avoids sharing SimpleDateFormat, which is not thread-safe.
	   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	   String dateString = formatter.format(myDate);
	   return dateString;
   }
	/**
	 *  是否为空 KOIsNull 
	 *  @param result  要判断的空字符串
	 *	@return boolean true:空   false:非空     KOIsNull
	 */
   public boolean  isNull(String result){
	// The literal text "null" counts as empty, which matches the "null" string that
	// SharePreferenceSave makes from a missing value.
	if(result == null || "".equals(result) || "null".equals(result)){
		return true;
	 }else{
		return false;
	 }
    }
}
