package com.telletro.showvideo.util;

import android.view.View;

/**
 * 按钮防抖点击事件（即OnMultiClickListener，回调名为onNoDoubleClick）
 */
public abstract class NoDoubleClickListener extends OnMultiClickListener {

	@Override
	public void onMultiClick(View v) {
		onNoDoubleClick(v);
	}

	protected abstract void onNoDoubleClick(View v);
}
