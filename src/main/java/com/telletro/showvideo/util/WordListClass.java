/*
 * Keeps a single process-wide word list and draws up to three random entries from it.
 */
package com.telletro.showvideo.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WordListClass
{

	
	public List<String> wordlist;
	public List<String> wordlistnew;
	public List<String> wordlist3;
	Random ra;

	private WordListClass()
	{
		wordlist = new ArrayList<String>();
		wordlistnew = new ArrayList<String>();
		wordlist3 = new ArrayList<String>();
		ra = new Random();
	}

	private static class WordListClassHolder
	{
		/**
		 * Holder idiom: the instance is created on the first getInstance call, and JVM class
		 * initialization makes that creation thread-safe.
		 */
		private final static WordListClass instance = new WordListClass();
	}

	public static WordListClass getInstance()
	{
		return WordListClassHolder.instance;
	}

	/**
	 * Draws without replacement from a copy, so every pick comes from a different position: 5
	 * words give 3 picks, 2 words give both. The returned list is shared and is cleared on the
	 * next call.
	 */
	public List<String> getWordlist3()
	{
		wordlistnew.clear();
		wordlist3.clear();
		wordlistnew.addAll(wordlist);
		int ins;
		if (wordlist.size() > 0)
			for (int i = 0; i < 3 && !wordlistnew.isEmpty(); i++)
			{
				ins = ra.nextInt(wordlistnew.size());
				wordlist3.add(wordlistnew.get(ins));
				wordlistnew.remove(ins);
			}
		return wordlist3;
	}
}
