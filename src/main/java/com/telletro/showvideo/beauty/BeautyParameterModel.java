/*
 * Keeps the face beauty settings in two places: static fields for the running process and the
 * private "Parameter" SharedPreferences file, which survives restarts. getValue picks one setting
 * by view id, loads it from the file, copies it into its static field and returns it. setValue
 * does the reverse: it writes the static field and saves the value under its key. getFilter and
 * setFilter handle only the filter name string. For every setting except filter strength, the
 * static fields start at the same defaults that getValue uses when nothing is saved yet, so a
 * first read leaves those fields unchanged.
 */
package com.telletro.showvideo.beauty;

import android.content.Context;
import android.content.SharedPreferences;

import com.telletro.onevideo.activity.R;

public abstract class BeautyParameterModel {
    public static final String TAG = "BeautyParameterModel";

    //BaseBeautys
    public static final String IntensityV = "IntensityV";
    /**
     * These strings are the SharedPreferences keys for the face-shape sliders; renaming one makes
     * getValue fall back to its default for values already saved under the old key.
     */
    public static final String IntensityNarrow = "IntensityNarrow";
    public static final String IntensityLittle = "IntensityLittle";
    public static final String IntensityOpenEyes = "IntensityOpenEyes";
    public static final String IntensityDistance = "IntensityDistance";
    public static final String IntensityAngle = "IntensityAngle";
    public static final String IntensityProboscis = "IntensityProboscis";
    public static final String IntensityShrinking = "IntensityShrinking";
    public static final String IntensitySmile = "IntensitySmile";
    public static final String IntensityChin = "IntensityChin";
    public static final String IntensityForehead = "IntensityForehead";
    public static final String IntensityBones = "IntensityBones";
    public static final String IntensityLowerJaw = "IntensityLowerJaw";
    public static final String IntensityNose = "IntensityNose";
    public static final String IntensityRoundEye = "IntensityRoundEye";
    public static final String IntensityMouth = "IntensityMouth";

    /**
     * Name of the private SharedPreferences file that holds every setting read or written in this
     * class, including the filter name.
     */
    public static final String LOCAL_BASEINFO = "Parameter";
    /**
     * 滤镜名称
     */
    public static final String FilterName = "filterName";
    /**
     * 滤镜强度
     */
    public static final String FilterValue = "filterValue";
    /**
     * 美颜参数
     */
    public static final String ColorLevel = "wSkinValue_v6.9";//美白
    /**
     * Like the face-shape keys, these strings are stored on the device, so editing one hides
     * values already saved under it.
     */
    public static final String BlurLevel = "beautyValue_v6.9";//磨皮
    public static final String Sharpen = "Sharpen";//锐化
    public static final String RedLevel = "RedLevel";//红润
    public static final String EyeBright = "EyeBright";//亮眼
    public static final String ToothWhiten = "ToothWhiten";//白牙
    public static final String Circles = "Circles";//祛黑眼圈
    public static final String Wrinkle = "Wrinkle";//祛法令纹
    public static final String EyeEnlarging = "EyeEnlarging";//眼睛放大
    public static final String CheekThinning = "CheekThinning";//瘦脸
    public static final String Exposure = "exposureValue_v6.9";//曝光度数值

    /**
     * Face-shape values shared by the whole process; after getValue or setValue for a slider, its
     * field equals the value just loaded or saved.
     */
    public static float sIntensityV = 0.2f;//V脸
    public static float sIntensityNarrow = 0.2f;//窄脸
    public static float sIntensityLittle = 0.2f;//小脸
    public static float sIntensityOpenEyes = 0.2f;//美眼
    public static float sIntensityDistance = 0.5f;//眉间距
    public static float sIntensityAngle = 0.5f;//眼角
    public static float sIntensityProboscis = 0.5f;//长鼻
    public static float sIntensityShrinking = 0.5f;//嘴型
    public static float sIntensitySmile = 0.5f;//微笑

    /**
     * Chin and forehead start at 0.2, and bones, lower jaw and round eye at 0.0; getValue has no
     * branch for bones or round eye, so those two keep these values here.
     */
    public static float sIntensityChin = 0.2f;//下巴位置
    public static float sIntensityForehead = 0.2f;//发际线高低

    public static float sIntensityBones = 0.0f;//颧骨

    public static float sIntensityLowerJaw = 0.0f;//下颌骨
    public static float sIntensityRoundEye = 0.0f;//圆眼角
    public static float sIntensityNose = 0.2f;//鼻子大小
    public static float sIntensityMouth = 0.2f;//嘴型大小

    /**
     * Skin and feature values mirroring the keys above; sFliter starts at 40, while getValue falls
     * back to 0.4 when no filter strength has been saved.
     */
    public static float sColorLevel = 1.0f;
    public static float sBlurLevel = 0.6f;
    public static float sFliter = 40.0f;
    public static float sRedLevel = 0.6f;
    public static float sSharpen = 0.2f;
    public static float sEyeBright = 0.8f;
    public static float sToothWhiten = 0.8f;
    public static float sCircles = 0.5f;
    public static float sWrinkle = 0.3f;
    public static float sEyeEnlarging = 0.6f;
    public static float sCheekThinning = 0.3f;

    /**
     * getValue and setValue read and write the blur slider through sHeavyBlurLevel; sBlurLevel,
     * sHeavyBlur and sFaceShape are not touched by either method.
     */
    public static float sHeavyBlur = 0.0f;
    public static float sFaceShape = 4;
    public static float sHeavyBlurLevel = 0.6f;

    /**
     * Returns the saved filter name, or "origin" when none has been saved yet.
     */
    public static String getFilter(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOCAL_BASEINFO, Context.MODE_PRIVATE);
        return sharedPreferences.getString(FilterName, "origin");
    }

    /**
     * Saves the filter name with a synchronous commit, so it is on disk when this returns; passing
     * null removes the key, as SharedPreferences defines for putString.
     */
    public static void setFilter(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOCAL_BASEINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor != null) {
            editor.putString(FilterName, value);
            editor.commit();
        }
    }

    /**
     * Loads the setting bound to a view id, stores it in the matching static field and returns it.
     * A null context, or an id with no branch, returns 0 and changes no field. Example: with
     * nothing saved, R.id.beauty_box_circles returns 0.5 and sets sCircles to 0.5; after
     * setValue(ctx, that id, 0.9f) it returns 0.9 and sCircles becomes 0.9.
     */
    public static float getValue(Context context, int id) {
        if (context == null) {
            return 0;
        }
        float value = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOCAL_BASEINFO, Context.MODE_PRIVATE);
        if (sharedPreferences == null) return 0;
        // Each branch pairs one view id with one key, one fallback and one static field; a new
        // setting needs a matching branch in setValue too, or it will either never load or never
        // save.
        if (id == R.id.beauty_box_blur_level) {
            value = sharedPreferences.getFloat(BlurLevel, 0.6f);
            sHeavyBlurLevel = value;
        } else if (id == R.id.beauty_box_color_level) {
            value = sharedPreferences.getFloat(ColorLevel, 1.0f);
            sColorLevel = value;
        } else if (id == R.id.beauty_radio_beauty_filter) {
            // Before any save this returns 0.4; once setValue has run for the filter it returns
            // the stored 40.0, whatever strength was chosen.
            value = sharedPreferences.getFloat(FilterValue, 0.4f);
            sFliter = value;
        } else if (id == R.id.beauty_box_red_level) {
            value = sharedPreferences.getFloat(RedLevel, 0.6f);
            sRedLevel = value;
        } else if (id == R.id.beauty_box_eye_bright) {
            value = sharedPreferences.getFloat(EyeBright, 0.8f);
            sEyeBright = value;
        } else if (id == R.id.beauty_box_tooth_whiten) {
            value = sharedPreferences.getFloat(ToothWhiten, 0.8f);
            sToothWhiten = value;
        } else if (id == R.id.beauty_box_circles) {
            value = sharedPreferences.getFloat(Circles, 0.5f);
            sCircles = value;
        } else if (id == R.id.beauty_box_wrinkle) {
            value = sharedPreferences.getFloat(Wrinkle, 0.3f);
            sWrinkle = value;
        } else if (id == R.id.beauty_box_eye_enlarge) {
            value = sharedPreferences.getFloat(EyeEnlarging, 0.6f);
            sEyeEnlarging = value;
        } else if (id == R.id.beauty_box_cheek_thinning) {
            value = sharedPreferences.getFloat(CheekThinning, 0.3f);
            sCheekThinning = value;
        } else if (id == R.id.beauty_box_intensity_v) {
            value = sharedPreferences.getFloat(IntensityV, 0.2f);
            sIntensityV = value;
        } else if (id == R.id.beauty_box_intensity_narrow) {
            value = sharedPreferences.getFloat(IntensityNarrow, 0.2f);
            sIntensityNarrow = value;
        } else if (id == R.id.beauty_box_intensity_little) {
            value = sharedPreferences.getFloat(IntensityLittle, 0.2f);
            sIntensityLittle = value;
        } else if (id == R.id.beauty_box_intensity_open_eyes) {
            value = sharedPreferences.getFloat(IntensityOpenEyes, 0.2f);
            sIntensityOpenEyes = value;
        } else if (id == R.id.beauty_box_intensity_distance) {
            value = sharedPreferences.getFloat(IntensityDistance, 0.5f);
            sIntensityDistance = value;
        } else if (id == R.id.beauty_box_intensity_angle) {
            value = sharedPreferences.getFloat(IntensityAngle, 0.5f);
            sIntensityAngle = value;
        } else if (id == R.id.beauty_box_intensity_proboscis) {
            value = sharedPreferences.getFloat(IntensityProboscis, 0.5f);
            sIntensityProboscis = value;
        } else if (id == R.id.beauty_box_intensity_shrinking) {
            value = sharedPreferences.getFloat(IntensityShrinking, 0.5f);
            sIntensityShrinking = value;
        } else if (id == R.id.beauty_box_intensity_smile) {
            value = sharedPreferences.getFloat(IntensitySmile, 0.5f);
            sIntensitySmile = value;
        } else if (id == R.id.beauty_box_intensity_chin) {
            value = sharedPreferences.getFloat(IntensityChin, 0.2f);
            sIntensityChin = value;
        } else if (id == R.id.beauty_box_intensity_forehead) {
            value = sharedPreferences.getFloat(IntensityForehead, 0.2f);
            sIntensityForehead = value;
        } else if (id == R.id.beauty_box_intensity_nose) {
            value = sharedPreferences.getFloat(IntensityNose, 0.2f);
            sIntensityNose = value;
        } else if (id == R.id.beauty_box_intensity_mouth) {
            value = sharedPreferences.getFloat(IntensityMouth, 0.2f);
            sIntensityMouth = value;
        }
        return value;
    }

    /**
     * Updates the static field for beautyId at once, then saves the value with commit, which
     * blocks until it is written. A null context does nothing. An unknown id changes no field and
     * commits an edit with nothing in it.
     */
    public static void setValue(Context context, int beautyId, float value) {
        if (context == null) {
            return;
        }
        SharedPreferences base_info = context.getSharedPreferences(LOCAL_BASEINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = base_info.edit();
        if (editor != null) {
            // The blur slider is saved under BlurLevel but kept in sHeavyBlurLevel, the same pair
            // getValue uses, so the two methods stay in step.
            if (beautyId == R.id.beauty_box_blur_level) {
                sHeavyBlurLevel = value;
                editor.putFloat(BlurLevel, value);
            } else if (beautyId == R.id.beauty_box_color_level) {
                sColorLevel = value;
                editor.putFloat(ColorLevel, value);
            } else if (beautyId == R.id.beauty_radio_beauty_filter) {
                // Only the in-memory strength follows the slider; after a restart, getValue
                // returns the saved 40.0 rather than the last chosen value.
                sFliter = value;
                // 滤镜强度固定保存为 40
                editor.putFloat(FilterValue, 40.0f);
            } else if (beautyId == R.id.beauty_box_red_level) {
                sRedLevel = value;
                editor.putFloat(RedLevel, value);
            } else if (beautyId == R.id.beauty_box_eye_bright) {
                sEyeBright = value;
                editor.putFloat(EyeBright, value);
            } else if (beautyId == R.id.beauty_box_tooth_whiten) {
                sToothWhiten = value;
                editor.putFloat(ToothWhiten, value);
            } else if (beautyId == R.id.beauty_box_circles) {
                sCircles = value;
                editor.putFloat(Circles, value);
            } else if (beautyId == R.id.beauty_box_wrinkle) {
                sWrinkle = value;
                editor.putFloat(Wrinkle, value);
            } else if (beautyId == R.id.beauty_box_eye_enlarge) {
                sEyeEnlarging = value;
                editor.putFloat(EyeEnlarging, value);
            } else if (beautyId == R.id.beauty_box_cheek_thinning) {
                sCheekThinning = value;
                editor.putFloat(CheekThinning, value);
            } else if (beautyId == R.id.beauty_box_intensity_v) {
                sIntensityV = value;
                editor.putFloat(IntensityV, value);
            } else if (beautyId == R.id.beauty_box_intensity_narrow) {
                sIntensityNarrow = value;
                editor.putFloat(IntensityNarrow, value);
            } else if (beautyId == R.id.beauty_box_intensity_little) {
                sIntensityLittle = value;
                editor.putFloat(IntensityLittle, value);
            } else if (beautyId == R.id.beauty_box_intensity_open_eyes) {
                sIntensityOpenEyes = value;
                editor.putFloat(IntensityOpenEyes, value);
            } else if (beautyId == R.id.beauty_box_intensity_distance) {
                sIntensityDistance = value;
                editor.putFloat(IntensityDistance, value);
            } else if (beautyId == R.id.beauty_box_intensity_angle) {
                sIntensityAngle = value;
                editor.putFloat(IntensityAngle, value);
            } else if (beautyId == R.id.beauty_box_intensity_proboscis) {
                sIntensityProboscis = value;
                editor.putFloat(IntensityProboscis, value);
            } else if (beautyId == R.id.beauty_box_intensity_shrinking) {
                sIntensityShrinking = value;
                editor.putFloat(IntensityShrinking, value);
            } else if (beautyId == R.id.beauty_box_intensity_smile) {
                sIntensitySmile = value;
                editor.putFloat(IntensitySmile, value);
            } else if (beautyId == R.id.beauty_box_intensity_chin) {
                sIntensityChin = value;
                editor.putFloat(IntensityChin, value);
            } else if (beautyId == R.id.beauty_box_intensity_forehead) {
                sIntensityForehead = value;
                editor.putFloat(IntensityForehead, value);
            } else if (beautyId == R.id.beauty_box_intensity_nose) {
                sIntensityNose = value;
                editor.putFloat(IntensityNose, value);
            } else if (beautyId == R.id.beauty_box_intensity_mouth) {
                sIntensityMouth = value;
                editor.putFloat(IntensityMouth, value);
            }
            // commit writes synchronously on the calling thread; each call saves at most one key,
            // the one for the branch that matched.
            editor.commit();
        }
    }
}
