// Stand-in for the beauty renderer (com.faceunity.nama): the face beauty settings.
package com.faceunity.nama.module;

public interface IFaceBeautyModule {
	void setBlurLevel(float level);

	void setColorLevel(float level);

	void setFilterLevel(float level);

	void setFilterName(String name);

	void setRedLevel(float level);

	void setEyeBright(float level);

	void setToothWhiten(float level);

	void setRemovePouchStrength(float strength);

	void setRemoveNasolabialFoldsStrength(float strength);

	void setEyeEnlarging(float intensity);

	void setCheekThinning(float intensity);

	void setCheekV(float intensity);

	void setCheekNarrow(float intensity);

	void setCheekSmall(float intensity);

	void setIntensityCanthus(float intensity);

	void setIntensityEyeSpace(float intensity);

	void setIntensityEyeRotate(float intensity);

	void setIntensityLongNose(float intensity);

	void setIntensityPhiltrum(float intensity);

	void setIntensitySmile(float intensity);

	void setIntensityChin(float intensity);

	void setIntensityForehead(float intensity);

	void setIntensityNose(float intensity);

	void setIntensityMouth(float intensity);
}
