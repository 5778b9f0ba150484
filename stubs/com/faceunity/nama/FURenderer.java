// Stand-in for the beauty renderer (com.faceunity.nama): a renderer with no GL work. Frames pass
// through unchanged; it keeps its settings and the beauty values it is given, and counts frames.
package com.faceunity.nama;

import android.content.Context;

import com.faceunity.nama.module.IFaceBeautyModule;

import java.util.LinkedHashMap;
import java.util.Map;

public class FURenderer {

	public interface OnDebugListener {
		void onFpsChanged(double fps, double callTime);
	}

	public static class Builder {
		private final FURenderer mRenderer = new FURenderer();

		public Builder(Context context) {
		}

		public Builder setInputTextureType(int type) {
			mRenderer.mInputTextureType = type;
			return this;
		}

		public Builder setInputImageOrientation(int orientation) {
			mRenderer.mInputImageOrientation = orientation;
			return this;
		}

		public Builder setRunBenchmark(boolean run) {
			mRenderer.mRunBenchmark = run;
			return this;
		}

		public Builder setOnDebugListener(OnDebugListener listener) {
			mRenderer.mOnDebugListener = listener;
			return this;
		}

		public FURenderer build() {
			return mRenderer;
		}
	}

	/** The beauty values set, by setter name without "set" (e.g. "BlurLevel"). */
	public final Map<String, Object> beautyValues = new LinkedHashMap<String, Object>();
	private int mInputTextureType, mInputImageOrientation, mFrames;
	private boolean mRunBenchmark, mSurfaceCreated;
	private OnDebugListener mOnDebugListener;

	private final IFaceBeautyModule mFaceBeautyModule = new IFaceBeautyModule() {
		public void setBlurLevel(float v) { beautyValues.put("BlurLevel", v); }
		public void setColorLevel(float v) { beautyValues.put("ColorLevel", v); }
		public void setFilterLevel(float v) { beautyValues.put("FilterLevel", v); }
		public void setFilterName(String v) { beautyValues.put("FilterName", v); }
		public void setRedLevel(float v) { beautyValues.put("RedLevel", v); }
		public void setEyeBright(float v) { beautyValues.put("EyeBright", v); }
		public void setToothWhiten(float v) { beautyValues.put("ToothWhiten", v); }
		public void setRemovePouchStrength(float v) { beautyValues.put("RemovePouchStrength", v); }
		public void setRemoveNasolabialFoldsStrength(float v) { beautyValues.put("RemoveNasolabialFoldsStrength", v); }
		public void setEyeEnlarging(float v) { beautyValues.put("EyeEnlarging", v); }
		public void setCheekThinning(float v) { beautyValues.put("CheekThinning", v); }
		public void setCheekV(float v) { beautyValues.put("CheekV", v); }
		public void setCheekNarrow(float v) { beautyValues.put("CheekNarrow", v); }
		public void setCheekSmall(float v) { beautyValues.put("CheekSmall", v); }
		public void setIntensityCanthus(float v) { beautyValues.put("IntensityCanthus", v); }
		public void setIntensityEyeSpace(float v) { beautyValues.put("IntensityEyeSpace", v); }
		public void setIntensityEyeRotate(float v) { beautyValues.put("IntensityEyeRotate", v); }
		public void setIntensityLongNose(float v) { beautyValues.put("IntensityLongNose", v); }
		public void setIntensityPhiltrum(float v) { beautyValues.put("IntensityPhiltrum", v); }
		public void setIntensitySmile(float v) { beautyValues.put("IntensitySmile", v); }
		public void setIntensityChin(float v) { beautyValues.put("IntensityChin", v); }
		public void setIntensityForehead(float v) { beautyValues.put("IntensityForehead", v); }
		public void setIntensityNose(float v) { beautyValues.put("IntensityNose", v); }
		public void setIntensityMouth(float v) { beautyValues.put("IntensityMouth", v); }
	};

	public IFaceBeautyModule getFaceBeautyModule() {
		return mFaceBeautyModule;
	}

	public void onSurfaceCreated() {
		mSurfaceCreated = true;
	}

	/** Draws one frame; with no effects applied the input texture is the output. */
	public int onDrawFrameSingleInput(int textureId, int width, int height) {
		mFrames++;
		return textureId;
	}

	public void onSurfaceDestroyed() {
		mSurfaceCreated = false;
	}
}
