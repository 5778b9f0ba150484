/*
 * Converts between emoji code characters, drawable resource ids and text markup for chat display.
 * Several methods look up each character of the input, one char at a time, in a code-to-resource
 * map from EmojiSpecies, so only single-char codes can match. Others walk the arrays
 * EmojiSpecies.mEmojiCodeStr, mEmojiCodePansi and mEmojiResId, which are read as parallel by
 * index. The span methods keep the text intact and lay ImageSpans over the matched characters,
 * while the string methods rebuild the text with codes swapped for markup or other codes. Split
 * and replaceAll work on literal substrings, not regexes.
 */
package com.telletro.showvideo.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.DipUtils;

import java.util.HashMap;
import java.util.Vector;

public class SwitcheSpan {
    @SuppressWarnings("unused")
    private static final String TAG = "SwitcheSpan";

    /**
     * Each char found in the map gets an ImageSpan of its drawable, sized picw by picw pixels,
     * over exactly that index. The result therefore has the same length and characters as text,
     * and unmatched chars stay plain.
     */
    public static SpannableStringBuilder setChangeEmoji(Context con, CharSequence text, int picw) {
        HashMap<String, Integer> hashMap = EmojiSpecies.getInstance().buildEmojiCodeResId();
        SpannableStringBuilder ssbl = new SpannableStringBuilder(text);
        for (int i = 0; i < text.length(); i++) {
            if (hashMap.containsKey(text.charAt(i) + "")) {
                int resId = hashMap.get(text.charAt(i) + "");
                Drawable drawable = con.getApplicationContext().getResources().getDrawable(resId);
                drawable.setBounds(0, 0, picw, picw);
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                ssbl.setSpan(span, i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 替换
            }
        }
        return ssbl;
    }

    /**
     * Returns the resource id of the last char in text that is a known code, because later matches
     * overwrite earlier ones. For example, two codes in a row yield the id of the second. With no
     * match, or empty text, it returns R.drawable.smiley_2.
     */
    public static int getEmojiDrawable(CharSequence text) {
        HashMap<String, Integer> hashMap = EmojiSpecies.getInstance().buildEmojiCodeResId();
        int resId = R.drawable.smiley_2;
        for (int i = 0; i < text.length(); i++) {
            if (hashMap.containsKey(text.charAt(i) + "")) {
                resId = hashMap.get(text.charAt(i) + "");
            }
        }
        return resId;
    }

    /**
     * 根据表情资源id查找对应的表情编码，找不到时返回默认编码
     */
    public static String getEmojiResIdTo16(String twelveSystem) {
        // Matches by comparing the string form of each mEmojiResId entry with the argument. The
        // first equal index picks the code at the same index in mEmojiCodePansi.
        for (int i = 0; i < EmojiSpecies.mEmojiResId.length; i++) {
            if (twelveSystem.equals(EmojiSpecies.mEmojiResId[i] + "")) {
                return EmojiSpecies.mEmojiCodePansi[i];
            }
        }
        // Fallback when no id matches, so the caller always gets a non-null code.
        return "\ue001";
    }

    /**
     * Builds plain markup: each known code char becomes a chatcommon_img tag preceded by a 1, with
     * its resource id as src, and every other char is copied unchanged.
     */
    public static String getTextStr(Context con, CharSequence text) {
        HashMap<String, Integer> hashMap = EmojiSpecies.getInstance().buildEmojiCodeResId();
        String str = "";
        for (int i = 0; i < text.length(); i++) {
            if (hashMap.containsKey(text.charAt(i) + "")) {
                int resId = hashMap.get(text.charAt(i) + "");
                str = str + "1<chatcommon_img size='0' src='" + resId + "'/>";
            } else {
                str = str + text.charAt(i);
            }
        }
        return str;
    }

    /**
     * Same as the picw overload, but each image is 20dp square, converted to pixels for the device
     * density by DipUtils.
     */
    public static SpannableStringBuilder setChangeEmoji(Context con, CharSequence text) {
        HashMap<String, Integer> hashMap = EmojiSpecies.getInstance().buildEmojiCodeResId();
        SpannableStringBuilder ssbl = new SpannableStringBuilder(text);
        for (int i = 0; i < text.length(); i++) {
            if (hashMap.containsKey(text.charAt(i) + "")) {
                int resId = hashMap.get(text.charAt(i) + "");
                Drawable drawable = con.getApplicationContext().getResources().getDrawable(resId);
                drawable.setBounds(0, 0, DipUtils.dip2px(con, 20.0F), DipUtils.dip2px(con, 20.0F));
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                ssbl.setSpan(span, i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 替换
            }
        }
        return ssbl;
    }

    /**
     * Appends three placeholder chars after text and covers exactly those three with the image at
     * its intrinsic size, e.g. "ab" gives a span over 2 to 5.
     */
    public static SpannableStringBuilder setChangeEmoji(Context con, int rid, String text) {
        SpannableStringBuilder ssbl = new SpannableStringBuilder(text + "000");
        Drawable drawable = con.getApplicationContext().getResources().getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        ssbl.setSpan(span, text.length(), text.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 替换
        return ssbl;
    }

    /**
     * Swaps each char that is a key of the second EmojiSpecies map for that map's value, appended
     * through its string form, and copies other chars as they are.
     */
    public static String getSmileStr(String str) {
        HashMap hashMap = EmojiSpecies.getInstance().buildEmojiCodemEmojiCodeStr();
        String text = "";
        for (int i = 0; i < str.length(); i++) {
            if (hashMap.containsKey(str.charAt(i) + "")) {
                text = text + hashMap.get(str.charAt(i) + "");
            } else {
                text = text + str.charAt(i);
            }
        }
        return text;
    }

    public static String getSmileUniCode(String text) {
        // Input that KOStringUtil.isNull accepts is returned as given.
        if (!KOStringUtil.getInstance().isNull(text)) {
            // Replaces every occurrence of each mEmojiCodeStr entry with the mEmojiCodePansi entry
            // at the same index, in array order. An earlier replacement can therefore produce text
            // that a later entry then matches.
            for (int i = 0; i < EmojiSpecies.mEmojiCodeStr.length; i++) {
                text = text.replace(EmojiSpecies.mEmojiCodeStr[i], EmojiSpecies.mEmojiCodePansi[i]);
            }
        }
        return text;
    }

    /**
     * 将一整个字符串按照指定的标志符分割成一个字符串数组
     */
    public static String[] Split(String str, String regex) {
        // Splits on the literal separator and keeps empty pieces. For Split("a,,b", ","), end
        // moves 1, 2, -1, giving "a", "", "b". A trailing separator adds a trailing empty piece,
        // and with no match the whole string is the only element.
        Vector<String> v = new Vector<String>();
        int start = 0, end = 0;
        end = str.indexOf(regex);
        while (end < str.length() && end != -1) {
            v.addElement(str.substring(start, end));
            start = end + regex.length();
            end = str.indexOf(regex, start);
        }
        // The text after the last separator is always added, so the returned array is never empty.
        v.addElement(str.substring(start));
        String[] strReturn = new String[v.size()];
        for (int i = 0; i < strReturn.length; i++) {
            strReturn[i] = v.elementAt(i);
        }
        return strReturn;
    }

    /**
     * 替换字符串
     */
    public static String replaceAll(String str, String source, String des) {
        // Rejoins the Split pieces with des between them and then trims the whole result, so
        // replaceAll(" a-b ", "-", "+") gives "a+b". If anything throws, for example on a null
        // str, result is still empty and "" is returned.
        String result = "";
        try {
            String[] spllit = Split(str, source);
            result = spllit[0];
            for (int i = 1; i < spllit.length; i++) {
                result += des + spllit[i];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.trim();
    }

    /**
     * Turns each mEmojiCodeStr entry into an img tag, with the matching resource id as src and
     * width used for both width and height. Replacements run in array order, and null or empty
     * input is returned unchanged.
     */
    public static String textToImageId(String datumString,int width){
        if(!TextUtils.isEmpty(datumString)){

            for (int i = 0; i < EmojiSpecies.mEmojiCodeStr.length; i++) {
                datumString = datumString.replace(EmojiSpecies.mEmojiCodeStr[i], "<img src='" + EmojiSpecies.mEmojiResId[i] + "' width='"+width+"' height='"+width+"'/>");
            }
        }
        return datumString;
    }
}
