/*
 * Watches a list's scrolling and asks a listener to load more data once few rows remain below the
 * visible ones, and keeps a page counter the caller can advance for each load. The constructor
 * creates that counter and installs the scroll listener, but only when a load listener is given
 * and the view is an AbsListView. Every scroll event is checked against the two thresholds from
 * setLoadPostion, then passed to the optional ScrollListener.
 */
package com.telletro.showvideo.viewholders;

import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * 列表滑动到底部附近时触发加载更多，并记录页码
 */
public class TLiveLoadMoreDataDeal {

	private AdapterView mAdapterView;
	private LoadMoreDateListener mListener;
	private int mLoadStartPosition = 4;
	private int mDefaultTotalItemCount = 4; //默认起始大小
	private PageInfo mPageInfo;
	private ScrollListener mScrollListener;

	public interface LoadMoreDateListener {
		void onStartLoadMoreData();
	}
	public interface ScrollListener{
		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}
	public TLiveLoadMoreDataDeal(AdapterView adapterView,LoadMoreDateListener listener ) {
		mAdapterView = adapterView;
		mListener = listener;
		myInit();
	}

	private void myInit() {
		mPageInfo = new PageInfo();
		setEvent();
	}

	public void setScrollListener(ScrollListener listener) {
		mScrollListener = listener;
	}

	/**
	 *  为列表设置滑动监听，剩余条目少于阈值时加载更多
	 */
	private void setEvent() {
		if (mListener != null) {
			if (mAdapterView instanceof AbsListView) {
				((AbsListView) mAdapterView).setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

					}
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
										 int visibleItemCount, int totalItemCount) {
						// Example with both thresholds at their default of 4: totalItemCount 20,
						// firstVisibleItem 14 and visibleItemCount 4 leave 20 - 18 = 2 rows below
						// the screen. Since 2 < 4 and 20 > 4, the load fires. Lists of 4 rows or
						// fewer never fire. The check runs on every scroll event, so
						// onStartLoadMoreData can be called repeatedly while the user stays near
						// the end.
						if (mListener != null && (totalItemCount > mDefaultTotalItemCount)
								&& ((totalItemCount - (firstVisibleItem + visibleItemCount)) < mLoadStartPosition)) {
							mListener.onStartLoadMoreData();
						}
						if (mScrollListener != null) {
							mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
						}
					}
				});
			}
		}
	}
	
	public PageInfo getPageInfo() {
		return mPageInfo;
	}
	
	/**
	 * Returns a fresh counter starting at page 1, independent of the one getPageInfo returns.
	 */
	public PageInfo createPageInfo() {
		return new PageInfo();
	}
	
	/**
	 * 设置触发加载更多的位置
	 * @param defaultTotalItemCount
	 * @param loadStartPosition
	 */
	public void setLoadPostion(int defaultTotalItemCount,int loadStartPosition) {
		mDefaultTotalItemCount = defaultTotalItemCount;
		mLoadStartPosition = loadStartPosition;
	}

	/**
	 * The scroll listener stays attached to the list, but scrolls after this call no longer
	 * trigger a load. getPageInfo also returns null from
	 * this point on.
	 */
	public void destroy() {
		mAdapterView = null;
		mPageInfo = null;
		mListener = null;
	}

	/**
	 * 页码信息
	 */
	public class PageInfo {
		private int curPage= DEFAULT_START_PAGE;
		public static final int DEFAULT_START_PAGE=1;

		public void pageIndexAdd(){
			curPage++;
		}


		public int getCurPage(){
			return curPage;
		}

		public void setCurPage(int curPage) {
			this.curPage = curPage;
		}

		public void reSetDataPage(){
			this.curPage=DEFAULT_START_PAGE;
		}
	}

	
}
