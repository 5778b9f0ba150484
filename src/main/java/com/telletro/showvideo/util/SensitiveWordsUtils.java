/*
 * Filters sensitive words with a character trie built from a word list. The constructor loads the
 * list, either from a downloaded words.txt when a URL is stored in preferences or from the
 * Base64-encoded words.data asset, and builds the trie into the static sensitiveWordMap that every
 * instance shares. CheckSensitiveWord walks the trie from one start index and returns the matched
 * length. getSensitiveWord, isContaintSensitiveWord and replaceSensitiveWord scan the text with
 * it, and filterSensitiveWord masks matches using the longest-match rule.
 */
package com.telletro.showvideo.util;

import Decoder.BASE64Decoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletro.showvideo.xmpp.entity.InitConfWordEntity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <b>description</b><br>
 * 功能描述：敏感字过滤算法<br>
 */
public class SensitiveWordsUtils {
	
	/**
	 * 敏感词库文件的编码
	 */
	private String ENCODING= "UTF-8";
	
	/**最小匹配规则 */
	public static int minMatchTYpe = 1;
	
	/**最大匹配规则 */
	public static int maxMatchType = 2;
	
	/**单例*/
	private static SensitiveWordsUtils instant;
	
	/**存储敏感词的Map */
	@SuppressWarnings("rawtypes")
	private static Map sensitiveWordMap;
	
	/**
	 * Set by initKeyWord and later used to open the asset, so it must be assigned before the
	 * default list is read.
	 */
	private Context mContext;
	
	public static SensitiveWordsUtils getInstant(Context context){
		// Also rebuilds when the map is null, for example after a load failure left it unset.
		if (null == instant || null == sensitiveWordMap) {
			instant = new SensitiveWordsUtils(context.getApplicationContext());
		}
		return instant;
	}
	
	@SuppressWarnings("rawtypes")
	public SensitiveWordsUtils(Context context){
		sensitiveWordMap = initKeyWord(context);
	}
	
	/**
	 * 初始化敏感词库，将敏感词加入到HashMap中，并构建DFA算法模型
	 */
	@SuppressWarnings("rawtypes")
	public Map initKeyWord(Context context){
		this.mContext = context;
		try {
			List<InitConfWordEntity> list;
			//通过sensitiveWordSet获取Map
			SharedPreferences mSharedPreferences = context.getSharedPreferences("local_baseinfo", Context.MODE_PRIVATE);
			String dataType = mSharedPreferences.getString("key_sensitive_url", "");
			if(TextUtils.isEmpty(dataType)){
				list = readSensitiveWordFile("");
			}else{
				// Takes the last path segment of the stored URL up to its first dot as a folder
				// name; for example, a URL ending in /abc.zip gives the external files dir
				// followed by abc/words.txt.
				String filePath = CommonData.getExternalFilesDir() + dataType.substring(dataType.lastIndexOf('/') + 1).split("\\.", -1)[0] + "/words.txt";
				list = readSensitiveWordFile(filePath);
			}
			Set<InitConfWordEntity> keyWordSet = new HashSet<InitConfWordEntity>(list);
			addSensitiveWordToHashMap(keyWordSet);
		} catch (Exception e) {
			// After a failure the method still returns the static map as it stands, which may be
			// null; filterSensitiveWord then returns text unchanged.
			e.printStackTrace();
		}
		return sensitiveWordMap;
	}
	
	/**
	 * 读取敏感词库，将敏感词放入HashSet中，构建一个DFA算法模型：<br>
	 * 中 = {
	 *      isEnd = 0
	 *      国 = {<br>
	 *      	 isEnd = 1
	 *           人 = {isEnd = 0
	 *                民 = {isEnd = 1}
	 *                }
	 *           男  = {
	 *           	   isEnd = 0
	 *           		人 = {
	 *           			 isEnd = 1
	 *           			}
	 *           	}
	 *           }
	 *      }
	 *  五 = {
	 *      isEnd = 0
	 *      星 = {
	 *      	isEnd = 0
	 *      	红 = {
	 *      		 isEnd = 0
	 *      		 旗 = {
	 *      		 	isEnd = 1
	 *      			 }
	 *      		}
	 *      	}
	 *      }
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void addSensitiveWordToHashMap(Set<InitConfWordEntity> keyWordSet) {
		if(keyWordSet == null){
			return;
		}
		//初始化HashMap对象并控制容器的大小
		sensitiveWordMap = new HashMap(keyWordSet.size());
		String key = null;  
		Map nowMap = null;
		Map<String, String> newWorMap = null;
		//迭代keyWordSet
		Iterator<InitConfWordEntity> iterator = keyWordSet.iterator();
		while(iterator.hasNext()){
			key = iterator.next().w;	//关键字
			 nowMap = sensitiveWordMap;
			 // Node keys are Character objects, and the String key isEnd marks a word end, so the
			 // two never collide. Because new nodes start at 0 and only the last character sets 1,
			 // inserting a longer word never clears a shorter word's end mark. An empty word adds
			 // nothing.
			 for(int i = 0 ; i < key.length() ; i++){
				 char keyChar = key.charAt(i);		 //转换成char型
				 Object wordMap = nowMap.get(keyChar);	 //获取Map环境
				 if(wordMap != null){		 //如果存在该key，直接赋值
					 nowMap = (Map) wordMap;
				 }else{		  //不存在则，则构建一个map，同时将isEnd设置为0，因为他不是最后一个
					 newWorMap = new HashMap<String,String>();
					 newWorMap.put("isEnd", "0");		//不是最后一个
					 nowMap.put(keyChar, newWorMap);
					 nowMap = newWorMap;
				 }
				 if(i == key.length() - 1){
					 nowMap.put("isEnd", "1");	//最后一个 
				 }
			 }
		}
	}
	
	/**
	 * 读取敏感词库中的内容，将内容添加到Set的集合中
	 * @throws Exception 
	 */
	@SuppressWarnings({ "resource", "unchecked" })
	private List<InitConfWordEntity> readSensitiveWordFile(String filePath) throws Exception{
		//敏感词集合
		List<InitConfWordEntity> list;
		File file;
		// An empty path means no downloaded list is used; the asset list is decoded and parsed as
		// JSON instead.
		if(TextUtils.isEmpty(filePath)){
			list = new Gson().fromJson(getDefaultSensitiveWordDecodeString(), new TypeToken<ArrayList<InitConfWordEntity>>(){}.getType());
		}else{
			file = new File(filePath);
			InputStreamReader read = (file.isFile() && file.exists()) ? new InputStreamReader(new FileInputStream(file), ENCODING) : null;
			try {
				// The reader above is opened only when this check passes, so a missing file falls
				// back to the assets dictionary here.
				if(file.isFile() && file.exists()){
					BufferedReader bufferedReader = new BufferedReader(read);
					//一行数据
					String txt = null;
					StringBuffer buffer = new StringBuffer();
					// Lines are joined without separators, so the whole file is parsed as one JSON
					// array of word entities.
					while((txt = bufferedReader.readLine()) != null){
						buffer.append(txt);
					}
					list = new Gson().fromJson(buffer.toString(), new TypeToken<ArrayList<InitConfWordEntity>>(){}.getType());
				}else{
					list = new Gson().fromJson(getDefaultSensitiveWordDecodeString(), new TypeToken<ArrayList<InitConfWordEntity>>(){}.getType());
				}
			} catch (Exception e) {
				throw e;
			}finally{
				if(read != null){
					read.close();		//关闭文件流
				}
			}
		}
		return list;
	}
	
	/**
	 * 判断文字是否包含敏感字符
	 * @param txt		文字
	 * @param matchType	匹配规则
	 * @return	若包含返回true，否则返回false
	 */
	@SuppressWarnings("unused")
	public boolean isContaintSensitiveWord(String txt,int matchType){
		boolean flag = false;
		// Keeps scanning after a hit; the result becomes true once any start index matches.
		for(int i = 0 ; i < txt.length() ; i++){
			int matchFlag = this.CheckSensitiveWord(txt, i, matchType); //判断是否包含敏感字符
			if(matchFlag > 0){	//大于0存在，返回true
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * 获取文字中的敏感词
	 * @param txt		文字
	 * @param matchType	匹配规则
	 * @return
	 */
	@SuppressWarnings("unused")
	public Set<String> getSensitiveWord(String txt , int matchType){
		Set<String> sensitiveWordList = new HashSet<String>();
		
		for(int i = 0 ; i < txt.length() ; i++){
			int length = CheckSensitiveWord(txt, i, matchType);	//判断是否包含敏感字符
			if(length > 0){	//存在,加入list中
				sensitiveWordList.add(txt.substring(i, i+length));
				// Resumes after the match, so words that start inside it are not reported.
				i = i + length - 1;		//减1的原因，是因为for会自增
			}
		}
		
		return sensitiveWordList;
	}
	
	/**
	 * 替换敏感字字符
	 * @param txt
	 * @param matchType
	 * @param replaceChar	    替换字符, 默认*	
	 */
	public String replaceSensitiveWord(String txt,int matchType, String replaceChar){
		String resultTxt = txt;
		Set<String> set = getSensitiveWord(txt, matchType);	//获取所有的敏感词
		Iterator<String> iterator = set.iterator();
		String word = null;    
		String replaceString = null;
		while(iterator.hasNext()){  
			word = iterator.next();  
			replaceString = getReplaceChars(replaceChar, word.length());  
			// String.replace masks every occurrence of each found word anywhere in the text.
			resultTxt = resultTxt.replace(word, replaceString);
		}
		return resultTxt;
	}
	
	/**
	 * 获取替换字符串
	 * @param replaceChar
	 * @param length
	 * @return 
	 */
	private String getReplaceChars(String replaceChar,int length){
		String resultReplace = replaceChar;
		// Repeats replaceChar length times; for example, "*" with 3 gives "***", and any length
		// below 2 yields one copy.
		for(int i = 1 ; i < length ; i++){
			resultReplace += replaceChar;
		}
		
		return resultReplace;
	}
	/**
	 * 检查文字中是否包含敏感字符
	 * @param txt
	 * @param beginIndex
	 * @param matchType
	 * @return，如果存在，则返回敏感词字符的长度，不存在返回0
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public int CheckSensitiveWord(String txt , int beginIndex , int matchType){
		boolean flag = false;	//敏感词结束标识位：用于敏感词只有1位的情况
		int matchFlag = 0;		//匹配标识数默认0
		int endFlag = 0;
		char word = 0;
		Map nowMap = sensitiveWordMap;
		// Example: with the words 中国 and 中国人民 and the text 中国人民好 from index 0, the min rule stops
		// at 国 and returns 2. The max rule goes on, records 4 at 民, stops at 好 and returns 4. For
		// the text 中国人 under the max rule, the walk counts 3, but the last word end was at 2, so 2
		// is returned.
		for(int i = beginIndex; i < txt.length() ; i++){
			word = txt.charAt(i);
			
			nowMap = (Map) nowMap.get(word);		//获取指定key
			if(nowMap != null){	//存在，则判断是否为最后一个
				matchFlag++;	//找到相应key，匹配标识+1 
				if("1".equals(nowMap.get("isEnd"))){	//如果为最后一个匹配规则,结束循环，返回匹配标识数
					flag = true;	//结束标志位为true   
					endFlag = matchFlag;
					if(SensitiveWordsUtils.minMatchTYpe == matchType){	 //最小规则直接返回,最大规则还需继续查找
						break;
					}
				}
			}else{
				break;
			}
		}
		
		// If no word end lies along the path, the result is 0 even when characters matched; for
		// example, the text 中 alone when only 中国 is stored.
		if(matchFlag < 1 || !flag){
			matchFlag = 0 ;
		}
		return flag ? endFlag : matchFlag;
	}
	
	public String filterSensitiveWord(String content, String replaceChar){
		// A null map or empty content returns the input as given.
		return ((sensitiveWordMap == null || TextUtils.isEmpty(content)) ? content : replaceSensitiveWord(content, maxMatchType, replaceChar));
	}
	
	/**
	 * 读取敏感词库转换成byte
	 * @return Byte[]
	 */
	@SuppressWarnings("resource")
	public byte[] InputStreamToByte(InputStream inputStream) throws IOException{
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		// Copies the stream one byte at a time until the end of the stream.
		while ((ch = inputStream.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}
	
	/**
	 * 读取assets中的默认敏感词库并进行Base64解码
	 */
	private String getDefaultSensitiveWordDecodeString(){
		String srcContent = null;
		try {
			// On an IOException the method returns null or the undecoded text, depending on where
			// reading stopped.
			byte[] srcData = InputStreamToByte(mContext.getResources().getAssets().open("words.data"));
			srcContent = new String(srcData);
			BASE64Decoder decoder = new BASE64Decoder();
			srcData = decoder.decodeBuffer(srcContent);
			srcContent = new String(srcData);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return srcContent;
	}
}
