/*
 * Contract for supplying the View shown for the tab at a given index.
 */
package com.telletro.showvideo.adapter;

import android.view.View;

public interface TabsAdapter {
	public View getView(int index);
}
