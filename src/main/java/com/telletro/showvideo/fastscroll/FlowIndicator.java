package com.telletro.showvideo.fastscroll;

/**
 * Implementations also receive view-switch callbacks through ViewFlow.ViewSwitchListener, so they
 * must handle those as well as scroll updates.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	/**
	 * Gives the indicator the ViewFlow it tracks; this should be called before scroll callbacks
	 * arrive.
	 */
	public void setViewFlow(ViewFlow view);
	
	/**
	 * Set the current scroll position of the ViewFlow
	 *  @param h Horizontal scroll position in pixels
	 *  @param v Vertical scroll position in pixels
	 *  @param oldh Former horizontal scroll position in pixels
	 *  @param oldv Former vertical scroll position in pixels
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);
}
