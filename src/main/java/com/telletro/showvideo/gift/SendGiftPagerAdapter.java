/*
 * Builds the gift-picker pager, one page per gift category, where each title's ptype picks the
 * goods shown on that page. Each page is a grid backed by a SendGiftAdapter filled from
 * GoodsListService. The adapter is stored in a map keyed by the page position. changeLookModel and
 * refreshAdapter use that map to update pages that already exist. Grid taps go to
 * SendgiftSelectCallback, or show a toast when the goods cannot be sent.
 */
package com.telletro.showvideo.gift;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GiftStyleTitleEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class SendGiftPagerAdapter extends PagerAdapter {
	private Activity mActivity;
	private GoodsListService mGoodsListService;
	/**
	 * Tab list backing the pager: the index is the page position and each entry's ptype selects
	 * that page's goods. It starts empty, so getCount returns 0 until titles are set.
	 */
	private GiftStyleTitleEntity[] SENDGIFT_TITLES = new GiftStyleTitleEntity[0];
	/**
	 * Grid adapters keyed by page position as a string and filled in instantiateItem.
	 * changeLookModel and refreshAdapter reach pages only through this map.
	 */
	private HashMap<String, SendGiftAdapter> mAdapterHashMap  = new HashMap<String, SendGiftAdapter>();
	private ArrayList<GiftStyleTitleEntity> mNewlist = new ArrayList<GiftStyleTitleEntity>();
	/**
	 * Last tapped goods item, overwritten by every grid click, including clicks that only show a
	 * toast.
	 */
	private GoodsListRsEntity mSelectGoods;
	private SendgiftSelectCallback mCallBack;
	private MyDialog mMyDialog;
	/**
	 * Passed to each grid adapter when its page is created; changeLookModel also pushes later
	 * changes to adapters that already exist.
	 */
	private String lookModel;

	public SendGiftPagerAdapter(Activity activity,ArrayList<GiftStyleTitleEntity> newlist,SendgiftSelectCallback cb) {
		mActivity = activity;
		mGoodsListService = new GoodsListService();
		mCallBack = cb;
		mMyDialog = MyDialog.getInstance();
		setSendgiftTitle(newlist);
	}

	/**
	 * A non-empty list replaces the tabs and an empty list leaves the current tabs untouched. Null
	 * installs four default tabs with ptype "1" to "4" and localized names.
	 */
	public void setSendgiftTitle(ArrayList<GiftStyleTitleEntity> newlist){
		int len = 0;
		if (null!=newlist) {
			len = newlist.size();
			if (len>0) {
				mNewlist = newlist;
				SENDGIFT_TITLES = new GiftStyleTitleEntity[newlist.size()];
				for (int i = 0; i < len; i++) {
					SENDGIFT_TITLES[i] = mNewlist.get(i);
				}
			}
		}else {
			SENDGIFT_TITLES = new GiftStyleTitleEntity[4];
			SENDGIFT_TITLES[0] = new GiftStyleTitleEntity();
			SENDGIFT_TITLES[0].ptype = "1";
			SENDGIFT_TITLES[0].tabname = mActivity.getString(R.string.chatroom_res_commongift);

			SENDGIFT_TITLES[1] = new GiftStyleTitleEntity();
			SENDGIFT_TITLES[1].ptype = "2";
			SENDGIFT_TITLES[1].tabname = mActivity.getString(R.string.chatroom_res_luckygift);

			SENDGIFT_TITLES[2] = new GiftStyleTitleEntity();
			SENDGIFT_TITLES[2].ptype = "3";
			SENDGIFT_TITLES[2].tabname = mActivity.getString(R.string.chatroom_res_specialgift);

			SENDGIFT_TITLES[3] = new GiftStyleTitleEntity();
			SENDGIFT_TITLES[3].ptype = "4";
			SENDGIFT_TITLES[3].tabname = mActivity.getString(R.string.chatroom_res_propgift);
		}
	}
	@Override
	public CharSequence getPageTitle(int position) {
		// The title is the ptype code, not tabname; for example, the second default tab reports
		// "2".
		return SENDGIFT_TITLES[position].ptype;
	}

	@Override
	public int getCount() {
		return SENDGIFT_TITLES.length;
	}

	public SendGiftPagerAdapter setLookModel(String lookModel){
		this.lookModel = lookModel;
		return this;
	}

	/**
	 * 更新观看模式并同步到已创建的adapter
	 * @param lookModel
	 * @return
	 */
	public SendGiftPagerAdapter changeLookModel(String lookModel){
		this.lookModel = lookModel;
		if (null!=mAdapterHashMap) {
			Collection<SendGiftAdapter> sendGiftAdapter = mAdapterHashMap.values();
			if (null!=sendGiftAdapter&&sendGiftAdapter.size()>0) {
				for(SendGiftAdapter adapter:sendGiftAdapter){
					adapter.changeLookModel(lookModel);
				}
			}
		}
		return this;
	}

	/**
	 * 填充页响应点击事件监听
	 * @param container ViewPager
	 * @param position 位置索引
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View item = null;
		// A page is built only when the position has a title with a non-empty ptype; otherwise
		// nothing is added to the container and null is returned.
		if (SENDGIFT_TITLES!=null&&SENDGIFT_TITLES.length > position&&SENDGIFT_TITLES[position]!=null&&!TextUtils.isEmpty(SENDGIFT_TITLES[position].ptype)) {
			ArrayList<GoodsListRsEntity> goodsListByPType = mGoodsListService.getGoodsListByPType(SENDGIFT_TITLES[position].ptype);
			item = mActivity.getLayoutInflater().inflate(R.layout.sendgift_gridview,null);
			GridView gridview = (GridView)item.findViewById(R.id.sendgift_gridview);
			gridview.setHorizontalSpacing(0);
			gridview.setVerticalSpacing(0);
			gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			final SendGiftAdapter adapter = new SendGiftAdapter(mActivity,goodsListByPType);
			adapter.setLookModel(lookModel);
			gridview.setAdapter(adapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int positionOfGird, long id) {
					// positionOfGird indexes the adapter's current list, which refreshAdapter may
					// have refilled since the page was created.
					mSelectGoods = adapter.getGoodList().get(positionOfGird);
					if (mSelectGoods!=null){
						// Goods with issend "2" cannot be chosen: the highlight and the callback
						// are skipped, and issenddes is shown as a toast instead.
						if(!"2".equals(mSelectGoods.issend)){
							adapter.setCurrentPosition(positionOfGird);
							// The callback gets the outer page position, not the grid cell index.
							mCallBack.selectSendgift(mSelectGoods,position);
						}else{
							mMyDialog.getToast(mActivity, mSelectGoods.issenddes);
						}
					}
					SensorsDataAutoTrackHelper.trackListView(parent, view, positionOfGird);
				}
			});
			// Registers the adapter so later look-mode and data refreshes reach it; creating a
			// page again at the same position replaces the entry.
			mAdapterHashMap.put(String.valueOf(position), adapter);
			// getItemPosition reads this tag to decide whether the page survives
			// notifyDataSetChanged.
			item.setTag(position);
			((ViewPager) container).addView(item, 0);
		}
		return item;
	}
	/**
	 * 刷新adapter
	 * @param sourceData
	 */
	public void refreshAdapter(ArrayList<GoodsListRsEntity> sourceData){
		// Only pages whose adapter already exists are refreshed. Each uses the service list for
		// its ptype; when that list is null, the adapter's own list is rebuilt from the sourceData
		// entries with a matching ptype.
		if (null!=SENDGIFT_TITLES&&SENDGIFT_TITLES.length>0) {
			for (int i = 0; i < SENDGIFT_TITLES.length; i++) {
				if (null!=SENDGIFT_TITLES[i]) {
					String ptype = SENDGIFT_TITLES[i].ptype;
					SendGiftAdapter adapter = mAdapterHashMap.get(String.valueOf(i));
					if(adapter!=null){
						ArrayList<GoodsListRsEntity> goodsListByPType = mGoodsListService.getGoodsListByPType(ptype);
						if(goodsListByPType==null){
							ArrayList<GoodsListRsEntity> goodList = adapter.getGoodList();
							// The list is cleared in place, so the adapter keeps the same list
							// object. For example, for ptype "3", sourceData items of ptype "1"
							// and "3" leave only the "3" item.
							goodList.clear();
							for(GoodsListRsEntity mGoodsListRsEntity:sourceData){
								if(ptype.equals(mGoodsListRsEntity.ptype)){
									goodList.add(mGoodsListRsEntity);
								}
							}
							adapter.fillerInvalideData(goodList);
							adapter.notifyDataSetChanged();
						}else{
							adapter.fillerInvalideData(goodsListByPType);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages whose tagged position still fits the current count are kept. After the tabs shrink
		// from 4 to 2, pages tagged 2 and 3 get POSITION_NONE and are destroyed.
		if (object!=null&&object instanceof View&&(((Integer)((View)object).getTag()).intValue()< getCount())) {
			return POSITION_UNCHANGED;
		}else {
			return POSITION_NONE;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public String getPtype(int position){
		// Returns "-1" when the position is past the end or the slot is empty.
		if (null!=SENDGIFT_TITLES&&SENDGIFT_TITLES.length>0&&SENDGIFT_TITLES.length>position&&SENDGIFT_TITLES[position]!=null) {
			return SENDGIFT_TITLES[position].ptype;
		}
		return "-1";
	}

}
