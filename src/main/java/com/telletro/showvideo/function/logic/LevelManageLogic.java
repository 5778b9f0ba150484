/*
 * Holds the resource-ID tables for the app's level badges, talent titles, experience and group
 * levels and gift icons, and draws a wealth-level badge with an animated shine overlay into a
 * given view. Callers use setRichLevelBgResource to size and fill the badge image, an optional
 * text label and the shine image. The badge comes from a parsed RichKeyEntity when one is given
 * and from the plain level otherwise. The static parsers produce those inputs from "@@"-delimited
 * strings: getUserLevelEntity reads the first "@@" field and getShineLevel the eighth. The only
 * instance state is the Activity used for dp-to-pixel conversion.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;

/**
 * Mixes public static lookup tables, which need no instance, with view-binding methods that need
 * the Activity given to the constructor.
 */
public class LevelManageLogic {
	/**
	 * Entry i is userlevel i for i from 0 to 50, so the table has 56 entries. The last five repeat
	 * userlevel50, which means indices 51 to 55 still give the top badge instead of running off
	 * the end.
	 */
	public static final int[] mUserLevelsDrawable = { R.drawable.userlevel00,
			R.drawable.userlevel01, R.drawable.userlevel02,
			R.drawable.userlevel03, R.drawable.userlevel04,
			R.drawable.userlevel05, R.drawable.userlevel06,
			R.drawable.userlevel07, R.drawable.userlevel08,
			R.drawable.userlevel09, R.drawable.userlevel10,
			R.drawable.userlevel11, R.drawable.userlevel12,
			R.drawable.userlevel13, R.drawable.userlevel14,
			R.drawable.userlevel15, R.drawable.userlevel16,
			R.drawable.userlevel17, R.drawable.userlevel18,
			R.drawable.userlevel19, R.drawable.userlevel20,
			R.drawable.userlevel21, R.drawable.userlevel22,
			R.drawable.userlevel23, R.drawable.userlevel24,
			R.drawable.userlevel25, R.drawable.userlevel26,
			R.drawable.userlevel27, R.drawable.userlevel28,
			R.drawable.userlevel29, R.drawable.userlevel30,
			R.drawable.userlevel31, R.drawable.userlevel32,
			R.drawable.userlevel33, R.drawable.userlevel34,
			R.drawable.userlevel35, R.drawable.userlevel36,
			R.drawable.userlevel37, R.drawable.userlevel38,
			R.drawable.userlevel39, R.drawable.userlevel40,
			R.drawable.userlevel41, R.drawable.userlevel42,
			R.drawable.userlevel43, R.drawable.userlevel44,
			R.drawable.userlevel45, R.drawable.userlevel46,
			R.drawable.userlevel47, R.drawable.userlevel48,
			R.drawable.userlevel49, R.drawable.userlevel50,
			R.drawable.userlevel50, R.drawable.userlevel50,
			R.drawable.userlevel50, R.drawable.userlevel50,
			R.drawable.userlevel50 };
	/**
	 * Five badges that setRichLevelBgResource picks with riLevel - 46 for riLevel 46 to 50. The
	 * index is offset by one against the file names: riLevel 46 gives index 0, userlevel45_nc, and
	 * riLevel 50 gives index 4, userlevel49_nc.
	 */
	public static final int[] mUserCustomLevelsDrawable = {
			R.drawable.userlevel45_nc, R.drawable.userlevel46_nc,
			R.drawable.userlevel47_nc, R.drawable.userlevel48_nc,
			R.drawable.userlevel49_nc };
	/**
	 * 41 string-array resources in tier order: one internship entry, then ten steps each of
	 * hearts, blue diamond, purple crown and gold crown. Position is the only link to a tier, so
	 * reordering shifts every later level.
	 */
	public static final int[] mTalentLevels = { R.array.internshipartists_talent,
			R.array.hearts1_talent, R.array.hearts2_talent,
			R.array.hearts3_talent, R.array.hearts4_talent,
			R.array.hearts5_talent,

			R.array.hearts6_talent, R.array.hearts7_talent,
			R.array.hearts8_talent, R.array.hearts9_talent,
			R.array.hearts10_talent,

			R.array.bluediamond1_talent, R.array.bluediamond2_talent,
			R.array.bluediamond3_talent, R.array.bluediamond4_talent,
			R.array.bluediamond5_talent,

			R.array.bluediamond6_talent, R.array.bluediamond7_talent,
			R.array.bluediamond8_talent, R.array.bluediamond9_talent,
			R.array.bluediamond10_talent,

			R.array.purplecrown1_talent, R.array.purplecrown2_talent,
			R.array.purplecrown3_talent, R.array.purplecrown4_talent,
			R.array.purplecrown5_talent,

			R.array.purplecrown6_talent, R.array.purplecrown7_talent,
			R.array.purplecrown8_talent, R.array.purplecrown9_talent,
			R.array.purplecrown10_talent,

			R.array.goldcrown1_talent, R.array.goldcrown2_talent,
			R.array.goldcrown3_talent, R.array.goldcrown4_talent,
			R.array.goldcrown5_talent,

			R.array.goldcrown6_talent, R.array.goldcrown7_talent,
			R.array.goldcrown8_talent, R.array.goldcrown9_talent,
			R.array.goldcrown10_talent };

	/**
	 * The first 41 entries match mTalentLevels position for position, from practice through gold
	 * crown 10. Gold crown then continues from 11 to 50, so this table has 81 entries and is
	 * longer than mTalentLevels; an index valid here may not exist there.
	 */
	public static final int[] mTalentLevelsDrawable = {
			R.drawable.talent_practice, R.drawable.talent_hearts01,
			R.drawable.talent_hearts02, R.drawable.talent_hearts03,
			R.drawable.talent_hearts04, R.drawable.talent_hearts05,

			R.drawable.talent_hearts06, R.drawable.talent_hearts07,
			R.drawable.talent_hearts08, R.drawable.talent_hearts09,
			R.drawable.talent_hearts10,

			R.drawable.talent_bluediamond01, R.drawable.talent_bluediamond02,
			R.drawable.talent_bluediamond03, R.drawable.talent_bluediamond04,
			R.drawable.talent_bluediamond05,

			R.drawable.talent_bluediamond06, R.drawable.talent_bluediamond07,
			R.drawable.talent_bluediamond08, R.drawable.talent_bluediamond09,
			R.drawable.talent_bluediamond10,

			R.drawable.talent_purplecrown01, R.drawable.talent_purplecrown02,
			R.drawable.talent_purplecrown03, R.drawable.talent_purplecrown04,
			R.drawable.talent_purplecrown05,

			R.drawable.talent_purplecrown06, R.drawable.talent_purplecrown07,
			R.drawable.talent_purplecrown08, R.drawable.talent_purplecrown09,
			R.drawable.talent_purplecrown10,

			R.drawable.talent_goldcrown01, R.drawable.talent_goldcrown02,
			R.drawable.talent_goldcrown03, R.drawable.talent_goldcrown04,
			R.drawable.talent_goldcrown05,

			R.drawable.talent_goldcrown06, R.drawable.talent_goldcrown07,
			R.drawable.talent_goldcrown08, R.drawable.talent_goldcrown09,
			R.drawable.talent_goldcrown10, R.drawable.talent_goldcrown11,
			R.drawable.talent_goldcrown12, R.drawable.talent_goldcrown13,
			R.drawable.talent_goldcrown14, R.drawable.talent_goldcrown15,
			R.drawable.talent_goldcrown16, R.drawable.talent_goldcrown17,
			R.drawable.talent_goldcrown18, R.drawable.talent_goldcrown19,
			R.drawable.talent_goldcrown20, R.drawable.talent_goldcrown21,
			R.drawable.talent_goldcrown22, R.drawable.talent_goldcrown23,
			R.drawable.talent_goldcrown24, R.drawable.talent_goldcrown25,
			R.drawable.talent_goldcrown26, R.drawable.talent_goldcrown27,
			R.drawable.talent_goldcrown28, R.drawable.talent_goldcrown29,
			R.drawable.talent_goldcrown30, R.drawable.talent_goldcrown31,
			R.drawable.talent_goldcrown32, R.drawable.talent_goldcrown33,
			R.drawable.talent_goldcrown34, R.drawable.talent_goldcrown35,
			R.drawable.talent_goldcrown36, R.drawable.talent_goldcrown37,
			R.drawable.talent_goldcrown38, R.drawable.talent_goldcrown39,
			R.drawable.talent_goldcrown40, R.drawable.talent_goldcrown41,
			R.drawable.talent_goldcrown42, R.drawable.talent_goldcrown43,
			R.drawable.talent_goldcrown44, R.drawable.talent_goldcrown45,
			R.drawable.talent_goldcrown46, R.drawable.talent_goldcrown47,
			R.drawable.talent_goldcrown48, R.drawable.talent_goldcrown49,
			R.drawable.talent_goldcrown50 };

	/**
	 * Index 0 holds experiencelevel01, so the image for level n sits at index n - 1. Index 99
	 * repeats experiencelevel99, giving 100 entries and leaving one index of slack past level 99.
	 */
	public final static int[] EXPERIENCELEVELIMAGE = {
			R.drawable.experiencelevel01, R.drawable.experiencelevel02,
			R.drawable.experiencelevel03, R.drawable.experiencelevel04,
			R.drawable.experiencelevel05, R.drawable.experiencelevel06,
			R.drawable.experiencelevel07, R.drawable.experiencelevel08,
			R.drawable.experiencelevel09, R.drawable.experiencelevel10,
			R.drawable.experiencelevel11, R.drawable.experiencelevel12,
			R.drawable.experiencelevel13, R.drawable.experiencelevel14,
			R.drawable.experiencelevel15, R.drawable.experiencelevel16,
			R.drawable.experiencelevel17, R.drawable.experiencelevel18,
			R.drawable.experiencelevel19, R.drawable.experiencelevel20,
			R.drawable.experiencelevel21, R.drawable.experiencelevel22,
			R.drawable.experiencelevel23, R.drawable.experiencelevel24,
			R.drawable.experiencelevel25, R.drawable.experiencelevel26,
			R.drawable.experiencelevel27, R.drawable.experiencelevel28,
			R.drawable.experiencelevel29, R.drawable.experiencelevel30,
			R.drawable.experiencelevel31, R.drawable.experiencelevel32,
			R.drawable.experiencelevel33, R.drawable.experiencelevel34,
			R.drawable.experiencelevel35, R.drawable.experiencelevel36,
			R.drawable.experiencelevel37, R.drawable.experiencelevel38,
			R.drawable.experiencelevel39, R.drawable.experiencelevel40,
			R.drawable.experiencelevel41, R.drawable.experiencelevel42,
			R.drawable.experiencelevel43, R.drawable.experiencelevel44,
			R.drawable.experiencelevel45, R.drawable.experiencelevel46,
			R.drawable.experiencelevel47, R.drawable.experiencelevel48,
			R.drawable.experiencelevel49, R.drawable.experiencelevel50,
			R.drawable.experiencelevel51, R.drawable.experiencelevel52,
			R.drawable.experiencelevel53, R.drawable.experiencelevel54,
			R.drawable.experiencelevel55, R.drawable.experiencelevel56,
			R.drawable.experiencelevel57, R.drawable.experiencelevel58,
			R.drawable.experiencelevel59, R.drawable.experiencelevel60,
			R.drawable.experiencelevel61, R.drawable.experiencelevel62,
			R.drawable.experiencelevel63, R.drawable.experiencelevel64,
			R.drawable.experiencelevel65, R.drawable.experiencelevel66,
			R.drawable.experiencelevel67, R.drawable.experiencelevel68,
			R.drawable.experiencelevel69, R.drawable.experiencelevel70,
			R.drawable.experiencelevel71, R.drawable.experiencelevel72,
			R.drawable.experiencelevel73, R.drawable.experiencelevel74,
			R.drawable.experiencelevel75, R.drawable.experiencelevel76,
			R.drawable.experiencelevel77, R.drawable.experiencelevel78,
			R.drawable.experiencelevel79, R.drawable.experiencelevel80,
			R.drawable.experiencelevel81, R.drawable.experiencelevel82,
			R.drawable.experiencelevel83, R.drawable.experiencelevel84,
			R.drawable.experiencelevel85, R.drawable.experiencelevel86,
			R.drawable.experiencelevel87, R.drawable.experiencelevel88,
			R.drawable.experiencelevel89, R.drawable.experiencelevel90,
			R.drawable.experiencelevel91, R.drawable.experiencelevel92,
			R.drawable.experiencelevel93, R.drawable.experiencelevel94,
			R.drawable.experiencelevel95, R.drawable.experiencelevel96,
			R.drawable.experiencelevel97, R.drawable.experiencelevel98,
			R.drawable.experiencelevel99, R.drawable.experiencelevel99 };

	/**
	 * Eight group-level badges, one per level from 01 to 08 at indices 0 to 7.
	 */
	public static final int[] mAGLevelsDrawable = { R.drawable.ag_ag_level01,
			R.drawable.ag_ag_level02, R.drawable.ag_ag_level03,
			R.drawable.ag_ag_level04, R.drawable.ag_ag_level05,
			R.drawable.ag_ag_level06, R.drawable.ag_ag_level07,
			R.drawable.ag_ag_level08 };

	/**
	 * Ten person-level badges, ag_person_level01 to 10, at indices 0 to 9.
	 */
	public static final int[] mAGVALUELEVELDrawable = {
			R.drawable.ag_person_level01, R.drawable.ag_person_level02,
			R.drawable.ag_person_level03, R.drawable.ag_person_level04,
			R.drawable.ag_person_level05, R.drawable.ag_person_level06,
			R.drawable.ag_person_level07, R.drawable.ag_person_level08,
			R.drawable.ag_person_level09, R.drawable.ag_person_level10 };

	/**
	 * One color per group level, matching the eight entries of mAGLevelsDrawable. Each color is
	 * repeated for two levels, so indices 0 and 1 share a color, as do 2 and 3, and so on.
	 */
	public static final int[] mAGLevelsColorsDrawable = {
			R.color.ag_level_1_to_2, R.color.ag_level_1_to_2,// 1,2
			R.color.ag_level_3_to_4, R.color.ag_level_3_to_4, // 3,4
			R.color.ag_level_5_to_6, R.color.ag_level_5_to_6,// 5,6
			R.color.ag_level_7_to_8, R.color.ag_level_7_to_8 };// 7,8

	/**
	 * Eight society-level badges at indices 0 to 7.
	 */
	public static final int[] mSociatyLevelsDrawable = {
		R.drawable.sociaty_level01, R.drawable.sociaty_level02,
		R.drawable.sociaty_level03, R.drawable.sociaty_level04,
		R.drawable.sociaty_level05, R.drawable.sociaty_level06,
		R.drawable.sociaty_level07, R.drawable.sociaty_level08 };

	/**
	 * Holds the same ten ag_person_level images, in the same order, as mAGVALUELEVELDrawable.
	 * Changing one table does not change the other, because each is a separate array.
	 */
	public static final int[] mSociatyValueLevelDrawable = {
		R.drawable.ag_person_level01, R.drawable.ag_person_level02,
		R.drawable.ag_person_level03, R.drawable.ag_person_level04,
		R.drawable.ag_person_level05, R.drawable.ag_person_level06,
		R.drawable.ag_person_level07, R.drawable.ag_person_level08,
		R.drawable.ag_person_level09, R.drawable.ag_person_level10 };

	/**
	 * 99 entries, dclevel_1 to dclevel_99, so level n is at index n - 1 and no index 99 exists.
	 */
	public static final int[] D_ClevelDrawable = { R.drawable.dclevel_1,
			R.drawable.dclevel_2, R.drawable.dclevel_3, R.drawable.dclevel_4,
			R.drawable.dclevel_5, R.drawable.dclevel_6, R.drawable.dclevel_7,
			R.drawable.dclevel_8, R.drawable.dclevel_9, R.drawable.dclevel_10,
			R.drawable.dclevel_11, R.drawable.dclevel_12, R.drawable.dclevel_13,
			R.drawable.dclevel_14, R.drawable.dclevel_15, R.drawable.dclevel_16,
			R.drawable.dclevel_17, R.drawable.dclevel_18, R.drawable.dclevel_19,
			R.drawable.dclevel_20,

			R.drawable.dclevel_21, R.drawable.dclevel_22, R.drawable.dclevel_23,
			R.drawable.dclevel_24, R.drawable.dclevel_25, R.drawable.dclevel_26,
			R.drawable.dclevel_27, R.drawable.dclevel_28, R.drawable.dclevel_29,
			R.drawable.dclevel_30, R.drawable.dclevel_31, R.drawable.dclevel_32,
			R.drawable.dclevel_33, R.drawable.dclevel_34, R.drawable.dclevel_35,
			R.drawable.dclevel_36, R.drawable.dclevel_37, R.drawable.dclevel_38,
			R.drawable.dclevel_39, R.drawable.dclevel_40,

			R.drawable.dclevel_41, R.drawable.dclevel_42, R.drawable.dclevel_43,
			R.drawable.dclevel_44, R.drawable.dclevel_45, R.drawable.dclevel_46,
			R.drawable.dclevel_47, R.drawable.dclevel_48, R.drawable.dclevel_49,
			R.drawable.dclevel_50, R.drawable.dclevel_51, R.drawable.dclevel_52,
			R.drawable.dclevel_53, R.drawable.dclevel_54, R.drawable.dclevel_55,
			R.drawable.dclevel_56, R.drawable.dclevel_57, R.drawable.dclevel_58,
			R.drawable.dclevel_59, R.drawable.dclevel_60,

			R.drawable.dclevel_61, R.drawable.dclevel_62, R.drawable.dclevel_63,
			R.drawable.dclevel_64, R.drawable.dclevel_65, R.drawable.dclevel_66,
			R.drawable.dclevel_67, R.drawable.dclevel_68, R.drawable.dclevel_69,
			R.drawable.dclevel_70, R.drawable.dclevel_71, R.drawable.dclevel_72,
			R.drawable.dclevel_73, R.drawable.dclevel_74, R.drawable.dclevel_75,
			R.drawable.dclevel_76, R.drawable.dclevel_77, R.drawable.dclevel_78,
			R.drawable.dclevel_79, R.drawable.dclevel_80,

			R.drawable.dclevel_81, R.drawable.dclevel_82, R.drawable.dclevel_83,
			R.drawable.dclevel_84, R.drawable.dclevel_85, R.drawable.dclevel_86,
			R.drawable.dclevel_87, R.drawable.dclevel_88, R.drawable.dclevel_89,
			R.drawable.dclevel_90, R.drawable.dclevel_91, R.drawable.dclevel_92,
			R.drawable.dclevel_93, R.drawable.dclevel_94, R.drawable.dclevel_95,
			R.drawable.dclevel_96, R.drawable.dclevel_97, R.drawable.dclevel_98,
			R.drawable.dclevel_99 };

	/**
	 * Built the same way as D_ClevelDrawable: 99 entries, dblevel_1 to dblevel_99, with level n at
	 * index n - 1.
	 */
	public static final int[] D_BlevelDrawable = { R.drawable.dblevel_1,
			R.drawable.dblevel_2, R.drawable.dblevel_3, R.drawable.dblevel_4,
			R.drawable.dblevel_5, R.drawable.dblevel_6, R.drawable.dblevel_7,
			R.drawable.dblevel_8, R.drawable.dblevel_9, R.drawable.dblevel_10,
			R.drawable.dblevel_11, R.drawable.dblevel_12, R.drawable.dblevel_13,
			R.drawable.dblevel_14, R.drawable.dblevel_15, R.drawable.dblevel_16,
			R.drawable.dblevel_17, R.drawable.dblevel_18, R.drawable.dblevel_19,
			R.drawable.dblevel_20,

			R.drawable.dblevel_21, R.drawable.dblevel_22, R.drawable.dblevel_23,
			R.drawable.dblevel_24, R.drawable.dblevel_25, R.drawable.dblevel_26,
			R.drawable.dblevel_27, R.drawable.dblevel_28, R.drawable.dblevel_29,
			R.drawable.dblevel_30, R.drawable.dblevel_31, R.drawable.dblevel_32,
			R.drawable.dblevel_33, R.drawable.dblevel_34, R.drawable.dblevel_35,
			R.drawable.dblevel_36, R.drawable.dblevel_37, R.drawable.dblevel_38,
			R.drawable.dblevel_39, R.drawable.dblevel_40,

			R.drawable.dblevel_41, R.drawable.dblevel_42, R.drawable.dblevel_43,
			R.drawable.dblevel_44, R.drawable.dblevel_45, R.drawable.dblevel_46,
			R.drawable.dblevel_47, R.drawable.dblevel_48, R.drawable.dblevel_49,
			R.drawable.dblevel_50, R.drawable.dblevel_51, R.drawable.dblevel_52,
			R.drawable.dblevel_53, R.drawable.dblevel_54, R.drawable.dblevel_55,
			R.drawable.dblevel_56, R.drawable.dblevel_57, R.drawable.dblevel_58,
			R.drawable.dblevel_59, R.drawable.dblevel_60,

			R.drawable.dblevel_61, R.drawable.dblevel_62, R.drawable.dblevel_63,
			R.drawable.dblevel_64, R.drawable.dblevel_65, R.drawable.dblevel_66,
			R.drawable.dblevel_67, R.drawable.dblevel_68, R.drawable.dblevel_69,
			R.drawable.dblevel_70, R.drawable.dblevel_71, R.drawable.dblevel_72,
			R.drawable.dblevel_73, R.drawable.dblevel_74, R.drawable.dblevel_75,
			R.drawable.dblevel_76, R.drawable.dblevel_77, R.drawable.dblevel_78,
			R.drawable.dblevel_79, R.drawable.dblevel_80,

			R.drawable.dblevel_81, R.drawable.dblevel_82, R.drawable.dblevel_83,
			R.drawable.dblevel_84, R.drawable.dblevel_85, R.drawable.dblevel_86,
			R.drawable.dblevel_87, R.drawable.dblevel_88, R.drawable.dblevel_89,
			R.drawable.dblevel_90, R.drawable.dblevel_91, R.drawable.dblevel_92,
			R.drawable.dblevel_93, R.drawable.dblevel_94, R.drawable.dblevel_95,
			R.drawable.dblevel_96, R.drawable.dblevel_97, R.drawable.dblevel_98,
			R.drawable.dblevel_99

	};

	/**
	 * 50 gift icons in a fixed order that follows neither the alphabet nor the digits in the
	 * names. Position is the only key, so inserting or removing an entry moves every later icon to
	 * a new index.
	 */
	public static final int[] mGiftsDrawable = {
			R.drawable.android_news10007v84_24x24,
			R.drawable.android_news1v84_24x24,
			R.drawable.android_news2v84_24x24,
			R.drawable.android_news3v84_24x24,
			R.drawable.android_news4v84_24x24,
			R.drawable.android_news10001v84v1_24x24,
			R.drawable.android_n10008pt70_16x16,
			R.drawable.android_news6v84_24x24,
			R.drawable.android_news10002v84_24x24,
			R.drawable.android_n10006pt70_16x16,
			R.drawable.android_news7v84_24x24,
			R.drawable.android_news8v84v1_24x24,
			R.drawable.android_n10009pt70_16x16,
			R.drawable.android_news10010v84v1_24x24,
			R.drawable.android_n9pt70_16x16,
			R.drawable.android_news10v84v1_24x24,
			R.drawable.android_news10003v84v1_24x24,
			R.drawable.android_news10004v84v1_24x24,
			R.drawable.android_news10005v84v1_24x24,
			R.drawable.android_news10006v84v1_24x24,
			R.drawable.android_news11v84_24x24,
			R.drawable.android_news12v84_24x24,
			R.drawable.android_news13v84_24x24,
			R.drawable.android_news16v84_24x24,
			R.drawable.android_news50001v84_24x24,
			R.drawable.android_news50002v84_24x24,
			R.drawable.android_news15v84_24x24,
			R.drawable.android_news20001v84_24x24,
			R.drawable.android_news60001v84v1_24x24,
			R.drawable.android_news60002v84v2_24x24,
			R.drawable.android_news60003v84_24x24,
			R.drawable.android_news60004v84_24x24,
			R.drawable.android_news60005v84_24x24,
			R.drawable.android_news60006v84v1_24x24,
			R.drawable.android_news60007v84v1_24x24,
			R.drawable.android_n80004pt70_16x16,
			R.drawable.android_n30017pt70_16x16,
			R.drawable.android_news30001v84_24x24,
			R.drawable.android_news30002v84_24x24,
			R.drawable.android_news30004v84_24x24,
			R.drawable.android_n40002pt70_16x16,
			R.drawable.android_n40003pt70_16x16,
			R.drawable.android_n40004pt70_16x16,
			R.drawable.android_news30022v84_24x24,
			R.drawable.android_news10051v84_24x24,
			R.drawable.android_n40005pt70_16x16,
			R.drawable.android_news10052v84_24x24,
			R.drawable.android_news40006v84_24x24,
			R.drawable.android_news40020v84_24x24,
			R.drawable.android_news40024v84_24x24

	};


	/**
	 * Used only as the context for DipUtils.dip2px when sizes are turned into pixels.
	 */
	private Activity mActivity;

	/**
	 * The Activity must be set for setRichLevelBgResource. It is not used by the static tables or
	 * the static parsers.
	 */
	public LevelManageLogic(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * 设置财富等级图标及其尺寸
	 */
	public void setRichLevelBgResource(View rootView, RichKeyEntity richKeyEntity, String o_richlevel, String o_w, String o_h, String shinelevel) {
		// With no root view there is nothing to draw into, so the call does nothing and leaves no
		// state behind.
		if (null == rootView)
			return;
		// Width and height are in dp. Each stays 0 when its string is empty or not accepted by
		// CommonData, which gives the views a zero size unless a later step overrides it.
		float level_w = 0, level_h = 0;

		// Only a value that CommonData.isFloatNumeric accepts is parsed, so a malformed size falls
		// back to 0 instead of throwing.
		if (!TextUtils.isEmpty(o_w) && CommonData.isFloatNumeric(o_w))
			level_w = Float.parseFloat(o_w);

		if (!TextUtils.isEmpty(o_h) && CommonData.isFloatNumeric(o_h))
			level_h = Float.parseFloat(o_h);

		// A numeric level overrides the caller's width but never the height. For example,
		// o_richlevel "47" with o_w "40" ends with level_w 60, and "43" ends with 50. A level
		// outside 41 to 51, or one that is not numeric, keeps o_w.
		if (!TextUtils.isEmpty(o_richlevel) && CommonData.isNumeric(o_richlevel)) {
			int level = Integer.valueOf(o_richlevel);
			if (level >= 41 && level <= 45) {
				level_w = 50;
			} else if (level >= 46 && level <= 51) {
				level_w = 60;
			}
		}

		// rootView must contain all four of these ids. The view references are captured here, and
		// the Glide callback below uses mLevelImg later.
		RelativeLayout mLevelLayout = (RelativeLayout) rootView.findViewById(R.id.level01_layout);
		ImageView mLevelImg = (ImageView) rootView.findViewById(R.id.userinfo_level01_imageview);
		TextView mRichText = (TextView) rootView.findViewById(R.id.level01_textview);
		ImageView mMShinelevelImageView = (ImageView) rootView.findViewById(R.id.shinelevel01_imageview);

		// Clears text left by an earlier call on the same views, so only the type "3" branch ends
		// up showing a label.
		mRichText.setText("");

		// With no entity the size comes from o_w, o_h and the level override alone. The badge is
		// then the default drawable for o_richlevel.
		if (null == richKeyEntity) {
			// One LayoutParams object is shared by the badge and the shine view, so the shine
			// overlay always gets exactly the badge's size.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					DipUtils.dip2px(mActivity, level_w), DipUtils.dip2px(
					mActivity, level_h));

			mLevelImg.setLayoutParams(params);

			mMShinelevelImageView.setLayoutParams(params);

			// The default badge is resolved from the raw o_richlevel string by ChatroomUtil, and
			// the shine is drawn after it.
			mLevelImg.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(o_richlevel));
			showShineLevel(shinelevel, mMShinelevelImageView);
		} else {
			// Entity sizes are used only when both w and h are present and numeric. Each one then
			// replaces the current value only if it is positive. For example, w "150" with h "0"
			// sets the width to 150 dp and keeps the earlier height.
			if (!TextUtils.isEmpty(richKeyEntity.w)
					&& !TextUtils.isEmpty(richKeyEntity.h)
					&& CommonData.isFloatNumeric(richKeyEntity.w)
					&& CommonData.isFloatNumeric(richKeyEntity.h)) {
				float w = Float.parseFloat(richKeyEntity.w);
				float h = Float.parseFloat(richKeyEntity.h);
				if (w > 0)
					level_w = w;
				if (h > 0)
					level_h = h;
			}
			// The size is built after the entity overrides, so the entity's dimensions win over
			// both o_w/o_h and the level-based width.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					DipUtils.dip2px(mActivity, level_w), DipUtils.dip2px(
					mActivity, level_h));

			mLevelImg.setLayoutParams(params);
			mMShinelevelImageView.setLayoutParams(params);
			// 多媒体
			if ("2".equals(richKeyEntity.type)) {
				// Type "2": the entity content is loaded with Glide on the application context, so
				// the load is not bound to this Activity's lifecycle. The default badge for
				// o_richlevel shows as a placeholder until the image is ready. The result becomes
				// the background, not the image source, which matches how the other branches set
				// the badge.
				Glide.with(MyApplicationProxy.getInstance().getApplication()).load(richKeyEntity.content).placeholder(ChatroomUtil.getUserLevelDrawableID(o_richlevel)).into(new SimpleTarget<GlideDrawable>() {
					@Override
					public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
						mLevelImg.setBackground(resource);
					}
				});
			} else if ("3".equals(richKeyEntity.type)) {
				// 文字
				mRichText.setText(richKeyEntity.content);
				// Type "3": the content is shown as text over a badge chosen from the entity's own
				// richlevel, not from o_richlevel. A missing or non-numeric richlevel becomes 0,
				// which falls to ChatroomUtil.
				int riLevel = 0;
				if (!TextUtils.isEmpty(richKeyEntity.richlevel) && CommonData.isNumeric(richKeyEntity.richlevel)) {
					riLevel = Integer.parseInt(richKeyEntity.richlevel);
				}
				// Only 46 to 50 use the custom table, and this range check keeps riLevel - 46
				// within its five entries. For example, 48 gives index 2, userlevel47_nc. Any
				// other value, including 51, goes to ChatroomUtil.
				if (riLevel >= 46 && riLevel <= 50) {
					mLevelImg
							.setBackgroundResource(mUserCustomLevelsDrawable[riLevel - 46]);
				} else {
					mLevelImg.setBackgroundResource(ChatroomUtil
							.getUserLevelDrawableID(richKeyEntity.richlevel));
				}
			} else {
				// 图片
				mLevelImg.setBackgroundResource(ChatroomUtil
						.getUserLevelDrawableID(o_richlevel));
			}
			// Every path that reaches this point applies the shine after sizing. That order
			// matters: the shine view already has the badge's LayoutParams before its animation
			// starts.
			showShineLevel(shinelevel, mMShinelevelImageView);
		}
	}

	/**
	 * 显示银光等级
	 */
	private void showShineLevel(String shinelevel, ImageView mMShinelevelImageView) {
		// A null or empty shine level, and any value that does not map to a resource, ends with a
		// transparent background. This also replaces an animation left over from an earlier call.
		if (shinelevel != null && shinelevel.length() > 0) {
			// -1 marks "no shine resource". It stays -1 for non-numeric input and for numbers
			// outside 1 to 10.
			int resid = -1;
			try {
				// A non-numeric string throws NumberFormatException, which is caught and ignored,
				// so it is handled the same as an unknown level. "0", the default from
				// getShineLevel, reaches the default case.
				switch (Integer.parseInt(shinelevel)) {
					case 1:
						resid = R.drawable.shine_level_list_1;
						break;
					case 2:
						resid = R.drawable.shine_level_list_2;
						break;
					case 3:
						resid = R.drawable.shine_level_list_3;
						break;
					case 4:
						resid = R.drawable.shine_level_list_4;
						break;
					case 5:
						resid = R.drawable.shine_level_list_5;
						break;
					case 6:
						resid = R.drawable.shine_level_list_6;
						break;
					case 7:
						resid = R.drawable.shine_level_list_7;
						break;
					case 8:
						resid = R.drawable.shine_level_list_8;
						break;
					case 9:
						resid = R.drawable.shine_level_list_9;
						break;
					case 10:
						resid = R.drawable.shine_level_list_10;
						break;
					default:
						break;
				}
			} catch (Exception e) {

			}
			// Each shine_level_list resource must be an animation list, because the background is
			// cast to AnimationDrawable right after it is set.
			if (resid != -1) {
				mMShinelevelImageView.setBackgroundResource(resid);
				AnimationDrawable animationDrawable = (AnimationDrawable) mMShinelevelImageView.getBackground();
				// One-shot is turned off so the frames loop for as long as the view shows them,
				// instead of stopping on the last frame.
				animationDrawable.setOneShot(false);
				animationDrawable.start();
			} else {
				mMShinelevelImageView.setBackgroundResource(android.R.color.transparent);
			}
		} else {
			mMShinelevelImageView.setBackgroundResource(android.R.color.transparent);
		}
	}

	/**
	 * Looks in the part of identity before the first "@@" for the entry whose level matches, and
	 * builds a RichKeyEntity from its fields. Returns null when identity or level is empty, when
	 * nothing matches, or when an exception is thrown before an entity is made, because exceptions
	 * are swallowed.
	 */
	public static RichKeyEntity getUserLevelEntity(String identity, String level) {
		RichKeyEntity richKeyEntity = null;
		try {
			if (!TextUtils.isEmpty(identity)) {
				// Only the first "@@" field is searched, and it may be empty when identity starts
				// with "@@", which the next check catches.
				identity = identity.split("@@")[0];
				if (!TextUtils.isEmpty(identity) && !TextUtils.isEmpty(level)) {
					// "@yy" separates entries, and each entry splits on "@xx" into its fields.
					String[] beans = identity.split("@yy");
					if (null != beans && beans.length > 0) {
						// The loop does not stop at a match, so when several entries match, the
						// last one in the string wins.
						for (int i = 0; i < beans.length; i++) {
							if (!TextUtils.isEmpty(beans[i])) {
								// 4@xx1@xx跑车@xx150@xx150@xx1.png@xx2
								String[] items = beans[i].split("@xx");
								// An entry needs at least seven fields. Shorter entries are
								// skipped, and fields after the seventh are ignored.
								if (null != items && items.length > 6) {
									// The match is an exact string comparison: the first field
									// must be "4" and the second must equal level. For example,
									// level "5" does not match a field "05".
									if ("4".equals(items[0])
											&& level.equals(items[1])) {
										// The fields at positions 2 to 6 fill richlevel, w, h,
										// content and type in that order. setRichLevelBgResource
										// then checks each of them as strings; nothing is
										// validated here.
										richKeyEntity = new RichKeyEntity();
										richKeyEntity.richlevel = items[2];
										richKeyEntity.w = items[3];
										richKeyEntity.h = items[4];
										richKeyEntity.content = items[5];
										richKeyEntity.type = items[6];
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return richKeyEntity;
	}

	/**
	 * 得到银光等级
	 */
	public static String getShineLevel(String sounceContent) {
		// "0" is returned for empty input and whenever the eighth field cannot be read.
		// showShineLevel treats that value as no shine.
		String shinelevel = "0";
		try {
			if (!TextUtils.isEmpty(sounceContent)) {
				// Takes index 7, the eighth "@@" field. For example, "a@@b@@c@@d@@e@@f@@g@@3"
				// gives "3". With fewer fields the index throws, and the catch keeps "0".
				// String.split also drops trailing empty fields, so an empty eighth field at the
				// end gives "0" as well.
				shinelevel = sounceContent.split("@@")[7];

			}
		} catch (Exception e) {

		}
		// The value is returned as a string without any check that it is numeric. showShineLevel
		// does that parsing.
		return shinelevel;
	}
}
