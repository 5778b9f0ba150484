/*
 * Maps a balloon id string to one of ten small balloon drawables, clamping high ids to the last
 * one and falling back to the first.
 */
package com.telletro.showvideo.balloon;

import android.text.TextUtils;

import com.telletro.onevideo.activity.R;

public class UyiBalloonLogic {
    public static final int[] POPULARBALLOON = {  R.drawable.small_balloon_01,
            R.drawable.small_balloon_02,  R.drawable.small_balloon_03,
            R.drawable.small_balloon_04,  R.drawable.small_balloon_05,
            R.drawable.small_balloon_06,  R.drawable.small_balloon_07,
            R.drawable.small_balloon_08,  R.drawable.small_balloon_09,
            R.drawable.small_balloon_10 };

    public  UyiBalloonLogic getInstance() {
        return new UyiBalloonLogic();
    }

    /**
     * Examples: "3" gives POPULARBALLOON[3], "12" is clamped to POPULARBALLOON[9], and "abc", ""
     * or null give POPULARBALLOON[0].
     */
    public static int getPBalloonSourceId(String mBalloonId) {
        int resource_id = 0;
        if (!TextUtils.isEmpty(mBalloonId)) {
            try {
                int balloonId = Integer.parseInt(mBalloonId);
                if (balloonId >= 9) {
                    balloonId = 9;
                }
                resource_id = POPULARBALLOON[balloonId];
            } catch (NumberFormatException e) {
                resource_id = POPULARBALLOON[0];
            }
        } else {
            resource_id = POPULARBALLOON[0];
        }
        return resource_id;
    }

}
