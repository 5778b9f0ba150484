/*
 * Holds a fixed table of 104 emoji as three parallel arrays that share one index: a text code, a
 * private-use Unicode character, and a drawable resource id. The static initializer fills the
 * arrays in order. It then slices the resource ids into three picker pages, each ending with a
 * delete icon. A shared instance builds three lookup maps on demand: character to text, text to
 * character, and character to resource id. The last of these is built as soon as the instance is
 * created. The maps are static fields, filled once under the class lock, so every caller gets the
 * same map objects.
 */
package com.telletro.showvideo.emoji;

import com.telletro.onevideo.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmojiSpecies {
    /**
     * Map from private-use character to text code; stays null until buildEmojiCodemEmojiCodeStr
     * first runs.
     */
    private static HashMap mEmojiCodePansiStr = null;
    /**
     * Map from text code back to private-use character; stays null until
     * buildStrEmojiCodemEmojiCode first runs.
     */
    private static HashMap mStrEmojiCodePansi = null;
    /**
     * Map from private-use character to boxed drawable id; getInstance fills it when it creates
     * the instance.
     */
    private static HashMap mEmojiCodeResId = null;
    /**
     * Set once by getInstance and returned by every later call.
     */
    private static EmojiSpecies sInstance = null;
    /**
     * Always holds an ArrayList, which the cast in getSpecies depends on.
     */
    private List<Specie> mSpecies = new ArrayList<>();

    /**
     * Picker pages of drawable ids built at class load. Pages 0 and 1 have 42 slots and page 2 has
     * 23, and the last slot of each holds the delete icon.
     */
    public static ArrayList<int[]> mEmoPages = null;
    /**
     * Text codes are written either between a slash and a semicolon or inside square brackets.
     * Index i here belongs with index i in mEmojiCodePansi and mEmojiResId, so an entry must be
     * added, removed or moved in all three arrays together.
     */
    public static String[] mEmojiCodeStr = new String[104];
    /**
     * One private-use character per emoji; index i holds the same emoji as index i of the other
     * two arrays.
     */
    public static String[] mEmojiCodePansi = new String[104];
    /**
     * Drawable id per index; the picker pages are sliced from this array.
     */
    public static int[] mEmojiResId= new int[104];
    static {
        // Created before the three pages are appended at the end of this block.
        mEmoPages = new ArrayList<int[]> ();
        // One write cursor, reset to 0 before each array, so an entry's position in its list is
        // its index. Adding or dropping a line shifts every later index in that array only, which
        // breaks the pairing. Writing a 105th entry throws ArrayIndexOutOfBoundsException while
        // the class loads.
        int n = 0;
        mEmojiCodeStr[n++] = "/微笑;";
        mEmojiCodeStr[n++] = "/撇嘴;";
        mEmojiCodeStr[n++] = "/色;";
        mEmojiCodeStr[n++] = "[发呆]";
        mEmojiCodeStr[n++] = "/得意;";
        mEmojiCodeStr[n++] = "/流泪;";
        mEmojiCodeStr[n++] = "/害羞;";
        mEmojiCodeStr[n++] = "/闭嘴;";
        mEmojiCodeStr[n++] = "/睡;";
        mEmojiCodeStr[n++] = "[liulei]";
        mEmojiCodeStr[n++] = "/尴尬;";
        mEmojiCodeStr[n++] = "/发怒;";
        mEmojiCodeStr[n++] = "/调皮;";
        mEmojiCodeStr[n++] = "/呲牙;";
        mEmojiCodeStr[n++] = "/惊讶;";
        mEmojiCodeStr[n++] = "/难过;";
        mEmojiCodeStr[n++] = "/酷;";
        mEmojiCodeStr[n++] = "/冷汗;";
        mEmojiCodeStr[n++] = "/抓狂;";
        mEmojiCodeStr[n++] = "/吐;";
        mEmojiCodeStr[n++] = "/偷笑;";
        mEmojiCodeStr[n++] = "/可爱;";
        mEmojiCodeStr[n++] = "/不屑;";
        mEmojiCodeStr[n++] = "/傲慢;";
        mEmojiCodeStr[n++] = "[饥饿]";
        mEmojiCodeStr[n++] = "/困;";
        mEmojiCodeStr[n++] = "/惊恐;";
        mEmojiCodeStr[n++] = "/流汗;";
        mEmojiCodeStr[n++] = "/憨笑;";
        mEmojiCodeStr[n++] = "/大兵;";
        mEmojiCodeStr[n++] = "[奋斗]";
        mEmojiCodeStr[n++] = "/咒骂;";
        mEmojiCodeStr[n++] = "/疑问;";
        mEmojiCodeStr[n++] = "/嘘;";
        mEmojiCodeStr[n++] = "/晕;";
        mEmojiCodeStr[n++] = "[折磨]";
        mEmojiCodeStr[n++] = "/衰;";
        mEmojiCodeStr[n++] = "[骷髅]";
        mEmojiCodeStr[n++] = "/敲打;";
        mEmojiCodeStr[n++] = "/再见;";
        mEmojiCodeStr[n++] = "/擦汗;";
        mEmojiCodeStr[n++] = "/抠鼻;";
        mEmojiCodeStr[n++] = "/鼓掌;";
        mEmojiCodeStr[n++] = "/糗大了;";
        mEmojiCodeStr[n++] = "/坏笑;";
        mEmojiCodeStr[n++] = "[左哼哼]";
        mEmojiCodeStr[n++] = "[右哼哼]";
        mEmojiCodeStr[n++] = "[哈欠]";
        mEmojiCodeStr[n++] = "/鄙视;";
        mEmojiCodeStr[n++] = "/委屈;";
        mEmojiCodeStr[n++] = "/快哭了;";
        mEmojiCodeStr[n++] = "/阴险;";
        mEmojiCodeStr[n++] = "/亲亲;";
        mEmojiCodeStr[n++] = "/吓;";
        mEmojiCodeStr[n++] = "/大哭;";
        mEmojiCodeStr[n++] = "[眨眼睛]";
        mEmojiCodeStr[n++] = "[笑哭]";
        mEmojiCodeStr[n++] = "[dogo]";
        mEmojiCodeStr[n++] = "[泪奔]";
        mEmojiCodeStr[n++] = "[无奈]";
        mEmojiCodeStr[n++] = "[托腮]";
        mEmojiCodeStr[n++] = "[maimeng]";
        mEmojiCodeStr[n++] = "[斜眼笑]";
        mEmojiCodeStr[n++] = "[喷血]";
        mEmojiCodeStr[n++] = "[惊喜]";
        mEmojiCodeStr[n++] = "[骚扰]";
        mEmojiCodeStr[n++] = "[小纠结]";
        mEmojiCodeStr[n++] = "[我最美]";
        mEmojiCodeStr[n++] = "[菜刀]";
        mEmojiCodeStr[n++] = "[西瓜]";
        mEmojiCodeStr[n++] = "[啤酒]";
        mEmojiCodeStr[n++] = "[篮球]";
        mEmojiCodeStr[n++] = "[乒乓]";
        mEmojiCodeStr[n++] = "[茶]";
        mEmojiCodeStr[n++] = "[咖啡]";
        mEmojiCodeStr[n++] = "[饭]";
        mEmojiCodeStr[n++] = "[猪头]";
        mEmojiCodeStr[n++] = "[玫瑰]";
        mEmojiCodeStr[n++] = "[凋谢]";
        mEmojiCodeStr[n++] = "[示爱]";
        mEmojiCodeStr[n++] = "[爱心]";
        mEmojiCodeStr[n++] = "[心碎]";
        mEmojiCodeStr[n++] = "[蛋糕]";
        mEmojiCodeStr[n++] = "[闪电]";
        mEmojiCodeStr[n++] = "[zhadan]";
        mEmojiCodeStr[n++] = "[刀]";
        mEmojiCodeStr[n++] = "[足球]";
        mEmojiCodeStr[n++] = "[瓢虫]";
        mEmojiCodeStr[n++] = "[便便]";
        mEmojiCodeStr[n++] = "/月亮;";
        mEmojiCodeStr[n++] = "[太阳]";
        mEmojiCodeStr[n++] = "[礼物]";
        mEmojiCodeStr[n++] = "/拥抱;";
        mEmojiCodeStr[n++] = "/强;";
        mEmojiCodeStr[n++] = "/弱;";
        mEmojiCodeStr[n++] = "/握手;";
        mEmojiCodeStr[n++] = "/胜利;";
        mEmojiCodeStr[n++] = "/抱拳;";
        mEmojiCodeStr[n++] = "[勾引]";
        mEmojiCodeStr[n++] = "[拳头]";
        mEmojiCodeStr[n++] = "[差劲]";
        mEmojiCodeStr[n++] = "[爱你]";
        mEmojiCodeStr[n++] = "[NO]";
        mEmojiCodeStr[n++] = "/非常好;";

        n = 0;
        // The character at index i is U+E000 plus i plus 1. For example, index 0 gets U+E001 and
        // index 9 gets U+E00A. Since 0x68 is 104, the last index, 103, holds U+E068.
        mEmojiCodePansi[n++] = "\uE001";
        mEmojiCodePansi[n++] = "\uE002";
        mEmojiCodePansi[n++] = "\uE003";
        mEmojiCodePansi[n++] = "\uE004";
        mEmojiCodePansi[n++] = "\uE005";
        mEmojiCodePansi[n++] = "\uE006";
        mEmojiCodePansi[n++] = "\uE007";
        mEmojiCodePansi[n++] = "\uE008";
        mEmojiCodePansi[n++] = "\uE009";
        mEmojiCodePansi[n++] = "\uE00A";
        mEmojiCodePansi[n++] = "\uE00B";
        mEmojiCodePansi[n++] = "\uE00C";
        mEmojiCodePansi[n++] = "\uE00D";
        mEmojiCodePansi[n++] = "\uE00E";
        mEmojiCodePansi[n++] = "\uE00F";
        mEmojiCodePansi[n++] = "\uE010";
        mEmojiCodePansi[n++] = "\uE011";
        mEmojiCodePansi[n++] = "\uE012";
        mEmojiCodePansi[n++] = "\uE013";
        mEmojiCodePansi[n++] = "\uE014";
        mEmojiCodePansi[n++] = "\uE015";
        mEmojiCodePansi[n++] = "\uE016";
        mEmojiCodePansi[n++] = "\uE017";
        mEmojiCodePansi[n++] = "\uE018";
        mEmojiCodePansi[n++] = "\uE019";
        mEmojiCodePansi[n++] = "\uE01A";
        mEmojiCodePansi[n++] = "\uE01B";
        mEmojiCodePansi[n++] = "\uE01C";
        mEmojiCodePansi[n++] = "\uE01D";
        mEmojiCodePansi[n++] = "\uE01E";
        mEmojiCodePansi[n++] = "\uE01F";
        mEmojiCodePansi[n++] = "\uE020";
        mEmojiCodePansi[n++] = "\uE021";
        mEmojiCodePansi[n++] = "\uE022";
        mEmojiCodePansi[n++] = "\uE023";
        mEmojiCodePansi[n++] = "\uE024";
        mEmojiCodePansi[n++] = "\uE025";
        mEmojiCodePansi[n++] = "\uE026";
        mEmojiCodePansi[n++] = "\uE027";
        mEmojiCodePansi[n++] = "\uE028";
        mEmojiCodePansi[n++] = "\uE029";
        mEmojiCodePansi[n++] = "\uE02A";
        mEmojiCodePansi[n++] = "\uE02B";
        mEmojiCodePansi[n++] = "\uE02C";
        mEmojiCodePansi[n++] = "\uE02D";
        mEmojiCodePansi[n++] = "\uE02E";
        mEmojiCodePansi[n++] = "\uE02F";
        mEmojiCodePansi[n++] = "\uE030";
        mEmojiCodePansi[n++] = "\uE031";
        mEmojiCodePansi[n++] = "\uE032";
        mEmojiCodePansi[n++] = "\uE033";
        mEmojiCodePansi[n++] = "\uE034";
        mEmojiCodePansi[n++] = "\uE035";
        mEmojiCodePansi[n++] = "\uE036";
        mEmojiCodePansi[n++] = "\uE037";
        mEmojiCodePansi[n++] = "\uE038";
        mEmojiCodePansi[n++] = "\uE039";
        mEmojiCodePansi[n++] = "\uE03A";
        mEmojiCodePansi[n++] = "\uE03B";
        mEmojiCodePansi[n++] = "\uE03C";
        mEmojiCodePansi[n++] = "\uE03D";
        mEmojiCodePansi[n++] = "\uE03E";
        mEmojiCodePansi[n++] = "\uE03F";
        mEmojiCodePansi[n++] = "\uE040";
        mEmojiCodePansi[n++] = "\uE041";
        mEmojiCodePansi[n++] = "\uE042";
        mEmojiCodePansi[n++] = "\uE043";
        mEmojiCodePansi[n++] = "\uE044";
        mEmojiCodePansi[n++] = "\uE045";
        mEmojiCodePansi[n++] = "\uE046";
        mEmojiCodePansi[n++] = "\uE047";
        mEmojiCodePansi[n++] = "\uE048";
        mEmojiCodePansi[n++] = "\uE049";
        mEmojiCodePansi[n++] = "\uE04A";
        mEmojiCodePansi[n++] = "\uE04B";
        mEmojiCodePansi[n++] = "\uE04C";
        mEmojiCodePansi[n++] = "\uE04D";
        mEmojiCodePansi[n++] = "\uE04E";
        mEmojiCodePansi[n++] = "\uE04F";
        mEmojiCodePansi[n++] = "\uE050";
        mEmojiCodePansi[n++] = "\uE051";
        mEmojiCodePansi[n++] = "\uE052";
        mEmojiCodePansi[n++] = "\uE053";
        mEmojiCodePansi[n++] = "\uE054";
        mEmojiCodePansi[n++] = "\uE055";
        mEmojiCodePansi[n++] = "\uE056";
        mEmojiCodePansi[n++] = "\uE057";
        mEmojiCodePansi[n++] = "\uE058";
        mEmojiCodePansi[n++] = "\uE059";
        mEmojiCodePansi[n++] = "\uE05A";
        mEmojiCodePansi[n++] = "\uE05B";
        mEmojiCodePansi[n++] = "\uE05C";
        mEmojiCodePansi[n++] = "\uE05D";
        mEmojiCodePansi[n++] = "\uE05E";
        mEmojiCodePansi[n++] = "\uE05F";
        mEmojiCodePansi[n++] = "\uE060";
        mEmojiCodePansi[n++] = "\uE061";
        mEmojiCodePansi[n++] = "\uE062";
        mEmojiCodePansi[n++] = "\uE063";
        mEmojiCodePansi[n++] = "\uE064";
        mEmojiCodePansi[n++] = "\uE065";
        mEmojiCodePansi[n++] = "\uE066";
        mEmojiCodePansi[n++] = "\uE067";
        mEmojiCodePansi[n++] = "\uE068";

        n = 0;
        // Indices 0-40 take the 41 smiley_ drawables, 41-81 the 41 second_smiley_ drawables, and
        // 82-103 the 22 third_smiley_ drawables. These ranges line up with the page slices made in
        // getResID.
        mEmojiResId[n++] = R.drawable.smiley_2;
        mEmojiResId[n++] = R.drawable.smiley_3;
        mEmojiResId[n++] = R.drawable.smiley_4;
        mEmojiResId[n++] = R.drawable.smiley_5;
        mEmojiResId[n++] = R.drawable.smiley_6;
        mEmojiResId[n++] = R.drawable.smiley_7;
        mEmojiResId[n++] = R.drawable.smiley_8;
        mEmojiResId[n++] = R.drawable.smiley_9;
        mEmojiResId[n++] = R.drawable.smiley_10;
        mEmojiResId[n++] = R.drawable.smiley_11;
        mEmojiResId[n++] = R.drawable.smiley_12;
        mEmojiResId[n++] = R.drawable.smiley_13;
        mEmojiResId[n++] = R.drawable.smiley_14;
        mEmojiResId[n++] = R.drawable.smiley_15;
        mEmojiResId[n++] = R.drawable.smiley_16;
        mEmojiResId[n++] = R.drawable.smiley_17;
        mEmojiResId[n++] = R.drawable.smiley_18;
        mEmojiResId[n++] = R.drawable.smiley_19;
        mEmojiResId[n++] = R.drawable.smiley_20;
        mEmojiResId[n++] = R.drawable.smiley_21;
        mEmojiResId[n++] = R.drawable.smiley_22;
        mEmojiResId[n++] = R.drawable.smiley_23;
        mEmojiResId[n++] = R.drawable.smiley_24;
        mEmojiResId[n++] = R.drawable.smiley_25;
        mEmojiResId[n++] = R.drawable.smiley_26;
        mEmojiResId[n++] = R.drawable.smiley_27;
        mEmojiResId[n++] = R.drawable.smiley_28;
        mEmojiResId[n++] = R.drawable.smiley_29;
        mEmojiResId[n++] = R.drawable.smiley_30;
        mEmojiResId[n++] = R.drawable.smiley_31;
        mEmojiResId[n++] = R.drawable.smiley_32;
        mEmojiResId[n++] = R.drawable.smiley_33;
        mEmojiResId[n++] = R.drawable.smiley_34;
        mEmojiResId[n++] = R.drawable.smiley_35;
        mEmojiResId[n++] = R.drawable.smiley_36;
        mEmojiResId[n++] = R.drawable.smiley_37;
        mEmojiResId[n++] = R.drawable.smiley_38;
        mEmojiResId[n++] = R.drawable.smiley_39;
        mEmojiResId[n++] = R.drawable.smiley_40;
        mEmojiResId[n++] = R.drawable.smiley_41;
        mEmojiResId[n++] = R.drawable.smiley_42;
        mEmojiResId[n++] = R.drawable.second_smiley_01;
        mEmojiResId[n++] = R.drawable.second_smiley_02;
        mEmojiResId[n++] = R.drawable.second_smiley_03;
        mEmojiResId[n++] = R.drawable.second_smiley_04;
        mEmojiResId[n++] = R.drawable.second_smiley_05;
        mEmojiResId[n++] = R.drawable.second_smiley_06;
        mEmojiResId[n++] = R.drawable.second_smiley_07;
        mEmojiResId[n++] = R.drawable.second_smiley_08;
        mEmojiResId[n++] = R.drawable.second_smiley_09;
        mEmojiResId[n++] = R.drawable.second_smiley_10;
        mEmojiResId[n++] = R.drawable.second_smiley_11;
        mEmojiResId[n++] = R.drawable.second_smiley_12;
        mEmojiResId[n++] = R.drawable.second_smiley_13;
        mEmojiResId[n++] = R.drawable.second_smiley_14;
        mEmojiResId[n++] = R.drawable.second_smiley_15;
        mEmojiResId[n++] = R.drawable.second_smiley_16;
        mEmojiResId[n++] = R.drawable.second_smiley_17;
        mEmojiResId[n++] = R.drawable.second_smiley_18;
        mEmojiResId[n++] = R.drawable.second_smiley_19;
        mEmojiResId[n++] = R.drawable.second_smiley_20;
        mEmojiResId[n++] = R.drawable.second_smiley_21;
        mEmojiResId[n++] = R.drawable.second_smiley_22;
        mEmojiResId[n++] = R.drawable.second_smiley_23;
        mEmojiResId[n++] = R.drawable.second_smiley_24;
        mEmojiResId[n++] = R.drawable.second_smiley_25;
        mEmojiResId[n++] = R.drawable.second_smiley_26;
        mEmojiResId[n++] = R.drawable.second_smiley_27;
        mEmojiResId[n++] = R.drawable.second_smiley_28;
        mEmojiResId[n++] = R.drawable.second_smiley_29;
        mEmojiResId[n++] = R.drawable.second_smiley_30;
        mEmojiResId[n++] = R.drawable.second_smiley_31;
        mEmojiResId[n++] = R.drawable.second_smiley_32;
        mEmojiResId[n++] = R.drawable.second_smiley_33;
        mEmojiResId[n++] = R.drawable.second_smiley_34;
        mEmojiResId[n++] = R.drawable.second_smiley_35;
        mEmojiResId[n++] = R.drawable.second_smiley_36;
        mEmojiResId[n++] = R.drawable.second_smiley_37;
        mEmojiResId[n++] = R.drawable.second_smiley_38;
        mEmojiResId[n++] = R.drawable.second_smiley_39;
        mEmojiResId[n++] = R.drawable.second_smiley_40;
        mEmojiResId[n++] = R.drawable.second_smiley_41;
        mEmojiResId[n++] = R.drawable.third_smiley_1;
        mEmojiResId[n++] = R.drawable.third_smiley_2;
        mEmojiResId[n++] = R.drawable.third_smiley_3;
        mEmojiResId[n++] = R.drawable.third_smiley_4;
        mEmojiResId[n++] = R.drawable.third_smiley_5;
        mEmojiResId[n++] = R.drawable.third_smiley_6;
        mEmojiResId[n++] = R.drawable.third_smiley_7;
        mEmojiResId[n++] = R.drawable.third_smiley_8;
        mEmojiResId[n++] = R.drawable.third_smiley_9;
        mEmojiResId[n++] = R.drawable.third_smiley_10;
        mEmojiResId[n++] = R.drawable.third_smiley_11;
        mEmojiResId[n++] = R.drawable.third_smiley_12;
        mEmojiResId[n++] = R.drawable.third_smiley_13;
        mEmojiResId[n++] = R.drawable.third_smiley_14;
        mEmojiResId[n++] = R.drawable.third_smiley_15;
        mEmojiResId[n++] = R.drawable.third_smiley_16;
        mEmojiResId[n++] = R.drawable.third_smiley_17;
        mEmojiResId[n++] = R.drawable.third_smiley_18;
        mEmojiResId[n++] = R.drawable.third_smiley_19;
        mEmojiResId[n++] = R.drawable.third_smiley_20;
        mEmojiResId[n++] = R.drawable.third_smiley_21;
        mEmojiResId[n++] = R.drawable.third_smiley_22;


        // Must run after mEmojiResId is filled, because getResID copies from it and would
        // otherwise copy zeros; the list order makes these pages 0, 1 and 2.
        mEmoPages.add(getResID(0));
        mEmoPages.add(getResID(1));
        mEmoPages.add(getResID(2));
    }

    /**
     * Returns the shared instance, creating it on the first call and building the
     * character-to-resource map at the same time. The null check runs outside any lock, unlike the
     * map builders.
     */
    public static EmojiSpecies getInstance() {

        if (sInstance == null) {
            sInstance = new EmojiSpecies();
            // After this call mEmojiCodeResId is non-null. The other two maps wait until their own
            // builder methods are first called.
            sInstance.buildEmojiCodeResId();
        }

        return sInstance;
    }

    /**
     * Copies one picker page of drawable ids and puts the delete icon in the slot after the last
     * emoji. Page 0 takes indices 0-40, page 1 takes 41-81 and page 2 takes 82-103. Any other n
     * returns an empty array.
     */
    private static int[] getResID(int n) {
        int arrLen = 0;
        int[] emojiResID = new int[0];

        if (n == 0) {
            arrLen = 42;
            emojiResID = new int[arrLen];
            for (int i = 0; i < arrLen; i++) {
                // Slots 0-40 copy indices 0-40, and slot 41, the last, gets the delete icon, so
                // page 0 shows 41 emoji.
                if (i < arrLen - 1) {
                    emojiResID[i] = mEmojiResId[i];
                } else if (i == arrLen - 1) {
                    emojiResID[i] = R.drawable.facedelete;
                }
            }
        } else if (n == 1) {
            arrLen = 42;
            emojiResID = new int[arrLen];
            // i runs from 41 to 81 and lands in slot i-41, which gives slots 0-40. At i=81 the
            // icon goes in slot i-40 = 41, one past the last copied emoji, so page 1 also shows 41
            // emoji.
            for (int i = 41; i < 82; i++) {

                emojiResID[i - 41] = mEmojiResId[i];

                if (i == 81) {
                    emojiResID[i - 40] = R.drawable.facedelete;
                }
            }
        } else if (n == 2) {
            arrLen = 23;
            emojiResID = new int[arrLen];
            // Same pattern for 22 emoji: i=82..103 fill slots 0-21. At i=103, slot i-81 = 22 takes
            // the delete icon, which is why arrLen is 23.
            for (int i = 82; i < 104; i++) {

                emojiResID[i - 82] = mEmojiResId[i];

                if (i == 103) {
                    emojiResID[i - 81] = R.drawable.facedelete;
                }
            }
        }

        return emojiResID;
    }

    /**
     * Returns the character-to-text map, building it on the first call. The null check and the
     * fill both run under the class lock, so concurrent first callers build only one map. The
     * field itself is returned, so every caller shares one map and sees each other's changes.
     */
    public HashMap buildEmojiCodemEmojiCodeStr() {
        synchronized (EmojiSpecies.class) {
            // The length comes from the character array, so mEmojiCodeStr must be at least as
            // long.
            int len = mEmojiCodePansi.length;

            if (mEmojiCodePansiStr == null) {
                mEmojiCodePansiStr = new HashMap(60);

                for (int i = 0; i < len; i++) {
                    // Pairs each character with the text code at the same index.
                    mEmojiCodePansiStr.put(mEmojiCodePansi[i], mEmojiCodeStr[i]);
                }
            }
        }

        return mEmojiCodePansiStr;
    }


    /**
     * Returns the text-to-character map, built once under the class lock in the same way as the
     * reverse map. It is a separate map object from the reverse one.
     */
    public HashMap buildStrEmojiCodemEmojiCode() {
        synchronized (EmojiSpecies.class) {
            int len = mEmojiCodePansi.length;

            if (mStrEmojiCodePansi == null) {
                mStrEmojiCodePansi = new HashMap(60);

                for (int i = 0; i < len; i++) {
                    // If two text codes were equal, put would keep only the later index's
                    // character.
                    mStrEmojiCodePansi.put(mEmojiCodeStr[i], mEmojiCodePansi[i]);
                }
            }
        }

        return mStrEmojiCodePansi;
    }

    /**
     * Returns the character-to-drawable map, built once under the class lock. getInstance has
     * already called it, so later calls just return the existing map.
     */
    public HashMap buildEmojiCodeResId() {
        synchronized (EmojiSpecies.class) {
            int len = mEmojiCodePansi.length;

            if (mEmojiCodeResId == null) {
                mEmojiCodeResId = new HashMap(60);

                for (int i = 0; i < len; i++) {
                    // The int id is autoboxed to Integer. Because the map is a raw HashMap,
                    // callers must cast lookups back to Integer themselves.
                    mEmojiCodeResId.put(mEmojiCodePansi[i], mEmojiResId[i]);
                }
            }
        }


        return mEmojiCodeResId;
    }


    /**
     * Returns the species list itself rather than a copy; the cast holds because mSpecies is
     * created as an ArrayList.
     */
    private ArrayList<Specie> getSpecies() {
        return (ArrayList<Specie>) mSpecies;
    }
}
