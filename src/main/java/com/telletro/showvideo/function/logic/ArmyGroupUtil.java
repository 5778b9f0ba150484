/*
 * Renders group level badges and builds level markup strings. getAgLogo and getSociatyLogo inflate
 * the ag_ag_logo layout into a caller's ViewGroup. Each sets a name text and two images picked
 * from LevelManageLogic drawable arrays by clamped level numbers, and the two differ only in which
 * pair of arrays they read. getPublicAGLevelImg turns an "@@"-separated role string into an
 * aglevel_img tag whose src joins a name field and two drawable resource ids with "##".
 * getAGPersonalValue2Str renders a level from "1" to "10" as colored solid and hollow star
 * characters.
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.util.KOStringUtil;

public class ArmyGroupUtil {
	/**
	 * Created on the first getInstance call and reused after that; the instance holds no other
	 * state, so all callers share it freely.
	 */
	private static ArmyGroupUtil mInstance = null;
	public static ArmyGroupUtil getInstance(){
		if(mInstance==null){
			mInstance = new ArmyGroupUtil();
		}
		return mInstance;
	}
	
	/**
	 * Replaces ag_viewgroup's content with a fresh badge. A null Context does nothing at all. An
	 * empty shortname or a null group clears and hides the group instead of showing a badge.
	 */
	public void getAgLogo(Context mContext,ViewGroup ag_viewgroup, String shortname, String personllevel, String aglev){
		if(mContext == null){
			return;
		}
		View view = View.inflate(mContext.getApplicationContext(), R.layout.ag_ag_logo,null);
		TextView mAgName = view.findViewById(R.id.ag_ag_name);
		ImageView mAgPersonal= view.findViewById(R.id.ag_personal_value);
		ImageView mAgTotal=view.findViewById(R.id.ag_total_value);
		if(TextUtils.isEmpty(shortname) || ag_viewgroup == null){
			if(ag_viewgroup != null){
				ag_viewgroup.removeAllViews();
				ag_viewgroup.setVisibility(View.GONE);
			}
			return;
		}
		ag_viewgroup.setVisibility(View.VISIBLE);
		mAgName.setText(shortname);
		int mLev=0;
		try {
			// An unparsable or null aglev falls to 0, which the clamp below shows as the first
			// level image.
			mLev=Integer.parseInt(aglev);
		} catch (Exception e) {
			mLev=0;
		}

		// Clamps the level to 1..8 and shifts it to a zero-based index: "0" or "abc" use index 0,
		// "5" uses index 4 and "12" uses index 7, so the array needs at least 8 entries.
		if(mLev < 1){
			mAgTotal.setImageResource(LevelManageLogic.mAGLevelsDrawable[0]);
		}else if(mLev > 8){
			mAgTotal.setImageResource(LevelManageLogic.mAGLevelsDrawable[7]);
		}else{
			mAgTotal.setImageResource(LevelManageLogic.mAGLevelsDrawable[mLev - 1]);
		}
		// The personal image shows only for a parsed value of 1 or more. Values above 10 reuse
		// index 9, so the value array needs at least 10 entries.
		if(!TextUtils.isEmpty(personllevel)) {
			mAgPersonal.setVisibility(View.VISIBLE);
			int personal_level = 0;
			try {
				personal_level = Integer.parseInt(personllevel);
			} catch (NumberFormatException e) {
				personal_level = 0;
			}
			if(personal_level < 1){
				mAgPersonal.setVisibility(View.GONE);
			}else if(personal_level > 10){
				mAgPersonal.setImageResource(LevelManageLogic.mAGVALUELEVELDrawable[9]);
			}else{
				mAgPersonal.setImageResource(LevelManageLogic.mAGVALUELEVELDrawable[personal_level - 1]);
			}
		}else{
			mAgPersonal.setVisibility(View.GONE);
		}
		// Clearing first keeps exactly one badge in the group, however often this is called.
		ag_viewgroup.removeAllViews();
		ag_viewgroup.addView(view);
	}

	/**
	 * Same flow as getAgLogo, but both images come from the mSociaty arrays, with the same 8 and
	 * 10 entry bounds.
	 */
	public void getSociatyLogo(Context mContext,ViewGroup ag_viewgroup, String shortname, String personllevel, String aglev){
		if(mContext == null){
			return;
		}
		View view = View.inflate(mContext.getApplicationContext(), R.layout.ag_ag_logo,null);
		TextView mAgName = view.findViewById(R.id.ag_ag_name);
		ImageView mAgPersonal= view.findViewById(R.id.ag_personal_value);
		ImageView mAgTotal=view.findViewById(R.id.ag_total_value);
		if(TextUtils.isEmpty(shortname) || ag_viewgroup == null){
			if(ag_viewgroup != null){
				ag_viewgroup.removeAllViews();
				ag_viewgroup.setVisibility(View.GONE);
			}
			return;
		}
		ag_viewgroup.setVisibility(View.VISIBLE);
		mAgName.setText(shortname);
		int mLev=0;
		try {
			mLev=Integer.parseInt(aglev);
		} catch (Exception e) {
			mLev=0;
		}

		if(mLev < 1){
			mAgTotal.setImageResource(LevelManageLogic.mSociatyLevelsDrawable[0]);
		}else if(mLev > 8){
			mAgTotal.setImageResource(LevelManageLogic.mSociatyLevelsDrawable[7]);
		}else{
			mAgTotal.setImageResource(LevelManageLogic.mSociatyLevelsDrawable[mLev - 1]);
		}
		if(!TextUtils.isEmpty(personllevel)) {
			mAgPersonal.setVisibility(View.VISIBLE);
			int personal_level = 0;
			try {
				personal_level = Integer.parseInt(personllevel);
			} catch (NumberFormatException e) {
				personal_level = 0;
			}
			if(personal_level < 1){
				mAgPersonal.setVisibility(View.GONE);
			}else if(personal_level > 10){
				mAgPersonal.setImageResource(LevelManageLogic.mSociatyValueLevelDrawable[9]);
			}else{
				mAgPersonal.setImageResource(LevelManageLogic.mSociatyValueLevelDrawable[personal_level - 1]);
			}
		}else{
			mAgPersonal.setVisibility(View.GONE);
		}
		ag_viewgroup.removeAllViews();
		ag_viewgroup.addView(view);
	}

	/**
	 * Returns "" unless all of these hold: roleStr has at least 10 "@@" fields, field 9 passes
	 * KOStringUtil's non-null check, field 8 parses to 2 or more, and field 1 parses to 1 or more.
	 * The split limit of -1 keeps trailing empty fields, so they still count toward the 10.
	 */
	public static String getPublicAGLevelImg(ChatroomRsEntity mChatRoomInfo,String roleStr) {
		String mPublicWords = "";
		if (!TextUtils.isEmpty(roleStr)) {
			String[] t_role = roleStr.split("@@", -1);
			if (t_role.length >= 10
					&& !KOStringUtil.getInstance().isNull(t_role[9])) {
				int t_mVipAgLevel;
				try {
					t_mVipAgLevel = Integer.parseInt(t_role[8]);
				} catch (NumberFormatException e1) {
					t_mVipAgLevel = 0;
				}
				int t_mPersonalLevel = 0;
				try {
					t_mPersonalLevel = Integer.parseInt(t_role[1]);
				} catch (Exception e) {
					t_mPersonalLevel = 0;
				}
				if (t_mVipAgLevel >= 2 && t_mPersonalLevel >= 1) {
					// Example: field 3 "Abc", personal level 3 and VIP level 12 give "Abc##", then
					// mAGLevelsDrawable[2], then "##". Next comes the last mAGVALUELEVELDrawable
					// entry when that array has fewer than 12 entries. The ids are int resources
					// written as decimal digits.
					String mLevelStr = t_role[3] + "##";
					// Levels above 8 take the last entry of the level array, whatever its length.
					if (t_mPersonalLevel > 8) {
						mLevelStr = mLevelStr
								+ LevelManageLogic.mAGLevelsDrawable[LevelManageLogic.mAGLevelsDrawable.length - 1]
								+ "##";
					} else {
						mLevelStr = mLevelStr
								+ LevelManageLogic.mAGLevelsDrawable[t_mPersonalLevel - 1]
								+ "##";
					}
					if (t_mVipAgLevel >= 2) {
						if (t_mVipAgLevel > LevelManageLogic.mAGVALUELEVELDrawable.length) {
							mLevelStr += LevelManageLogic.mAGVALUELEVELDrawable[LevelManageLogic.mAGVALUELEVELDrawable.length - 1];
						} else {
							mLevelStr += LevelManageLogic.mAGVALUELEVELDrawable[t_mVipAgLevel - 1];
						}
					}

					if (!TextUtils.isEmpty(mLevelStr)) {
						// The result is the digit 1, then the tag, then a non-breaking space
						// entity.
						mPublicWords = 1 + "<aglevel_img src='" + mLevelStr + "'/>&nbsp;";
					}
				}
			}
		}
		return mPublicWords;
	}
	
	/**
	 * Maps level n to n/2 solid stars (integer division), followed by one hollow star when n is
	 * odd; for example, "7" gives three solid stars and one hollow. Only the exact strings "1" to
	 * "10" match, so null, " 7" or "11" return an empty string.
	 */
	public String getAGPersonalValue2Str(String pagvaluelevel) {
		String agplevel = "";
		if ("1".equals(pagvaluelevel)) {
			agplevel += "" + createAGValueStr(HOLLOWPENTAGRAM);
		} else if ("2".equals(pagvaluelevel)) {
			agplevel += "" + createAGValueStr(SOLIDPENTAGRAM);
		} else if ("3".equals(pagvaluelevel)) {
			agplevel += "" + createAGValueStr(SOLIDPENTAGRAM)
					+ createAGValueStr(HOLLOWPENTAGRAM);
		} else if ("4".equals(pagvaluelevel)) {
			for (int i = 0; i < 2; i++) {
				agplevel = agplevel + createAGValueStr(SOLIDPENTAGRAM);
			}
		} else if ("5".equals(pagvaluelevel)) {
			for (int i = 0; i < 2; i++) {
				agplevel = agplevel + createAGValueStr(SOLIDPENTAGRAM);
			}
			agplevel = agplevel + createAGValueStr(HOLLOWPENTAGRAM);
		} else if ("6".equals(pagvaluelevel)) {
			for (int i = 0; i < 3; i++) {
				agplevel = agplevel + createAGValueStr(SOLIDPENTAGRAM);
			}
		} else if ("7".equals(pagvaluelevel)) {
			for (int i = 0; i < 3; i++) {
				agplevel = agplevel + createAGValueStr(SOLIDPENTAGRAM);
			}
			agplevel = agplevel + createAGValueStr(HOLLOWPENTAGRAM);
		} else if ("8".equals(pagvaluelevel)) {
			for (int i = 0; i < 4; i++) {
				agplevel = agplevel + createAGValueStr(SOLIDPENTAGRAM);
			}
		} else if ("9".equals(pagvaluelevel)) {
			for (int i = 0; i < 4; i++) {
				agplevel = agplevel + createAGValueStr(SOLIDPENTAGRAM);
			}
			agplevel = agplevel + createAGValueStr(HOLLOWPENTAGRAM);
		} else if ("10".equals(pagvaluelevel)) {
			for (int i = 0; i < 5; i++) {
				agplevel = agplevel + createAGValueStr(SOLIDPENTAGRAM);
			}
		}
		return agplevel;
	}

	public static final String HOLLOWPENTAGRAM = "\u2606";// 空心五角星☆

	public static final String SOLIDPENTAGRAM = "\u2605";// 实心五角星★

	/**
	 * Wraps one star character in a font tag with a fixed color, so the result is meant for HTML
	 * rendering.
	 */
	private String createAGValueStr(String s_drawable) {
		return "<font color='#ffd400'>"+s_drawable+"</font>";
	}
}
