package com.telletro.showvideo.analysis;

/**
 * Analytics backend contract. initAnalysisData is expected to run before login or
 * trackInstallation.
 */
public interface IAnalysisData {
	/**
	 * 初始化统计数据SDK
	 */
	void initAnalysisData();

	/**
	 * 登录
	 * 
	 * @param userId
	 *            用户，
	 */
	void login(String userId);

	/**
	 * Records the first activation after install, tagged with the download channel.
	 */
	void trackInstallation();
}
