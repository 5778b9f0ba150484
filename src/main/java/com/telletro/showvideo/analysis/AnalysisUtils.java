/*
 * Builds a new analytics backend on each getIAnalysisData call, always a SensorsDataAnalysis bound
 * to the stored context.
 */
package com.telletro.showvideo.analysis;

import android.content.Context;

public class AnalysisUtils {

	private Context mContext;

	/**
	 * 统计数据分析工具类 使用方法
	 * new AnalysisUtils(context).getIAnalysisData().initAnalysisData();
	 * 
	 * @param cxt
	 *            context
	 */
	public AnalysisUtils(Context cxt) {
		this.mContext = cxt;
	}

	public IAnalysisData getIAnalysisData() {
		return new SensorsDataAnalysis(mContext);
	}

}
