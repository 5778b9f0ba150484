/*
 * Shows a one-column, pull-to-refresh grid of goods and lets the user join a goods item from a
 * row, talking to the server through HttpMessage requests whose replies come back to one Handler.
 * The 10149 reply refills mGetIDGoodsInfoList, the list shared with IDGoodsListAdapter. The 10093
 * reply updates the joined entity or opens follow-up dialogs. While the fragment is visible, a
 * self-rescheduling message 1 refreshes the list every 5 seconds. A layout listener on the
 * activity window watches for the soft keyboard and scrolls the edited row into view. onCreate
 * must set mActivity before onCreateView builds the adapter, and onResume loads the login used by
 * both requests.
 */
package com.telletro.showvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LoginActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.UyiBandingStatusActivity;
import com.telletro.showvideo.activity.UyiIDGoodsActivity;
import com.telletro.showvideo.adapter.IDGoodsListAdapter;
import com.telletro.showvideo.callback.JoinSnatchTreasureCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.GetIDingListV7Rq;
import com.telletro.showvideo.http.entity.GetIDingListV7Rs;
import com.telletro.showvideo.http.entity.JoinIDGoodsRq;
import com.telletro.showvideo.http.entity.JoinIDGoodsRs;
import com.telletro.showvideo.http.entity.JoinIDGoodsRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The adapter is given this fragment as its JoinSnatchTreasureCallBack in onCreateView, which is
 * how row actions reach immediatelyJoin and smoothScroll.
 */
public class UyiIDGoodsListFragment extends Fragment implements JoinSnatchTreasureCallBack{
	
	private PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mGridView;
	/**
	 * The adapter holds this same list object, so every response edits it in place with clear and
	 * add rather than replacing the reference.
	 */
	private ArrayList<GetIDGoodsInfoEntity> mGetIDGoodsInfoList = new ArrayList<GetIDGoodsInfoEntity>();
	private UyiIDGoodsActivity mActivity;
	private MyDialog 	mMyDialog;
	protected View 	  	mLoadView;
	private IDGoodsListAdapter mIDGoodsListAdapter;
	private LoginEntity mLoginEntity;
	private LoginService mLoginService;
    protected LinearLayout liveroom_loading_layout;
    private TextView nodata; 
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Removing pending ticks first keeps a single polling chain alive. Becoming visible starts
		// it with an immediate tick. Becoming hidden only removes, so polling stops until the
		// fragment is visible again.
		mHandler.removeMessages(1);
		if(isVisibleToUser){
			this.setUIHandler(1, null,0);	
		}
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
	
	/**
	 * Every server reply and poll tick is dispatched here, one message at a time, by the looper of
	 * the thread that built the fragment. Every path returns false.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10149:
				// Reply to the goods-list request sent with what 10149. The parsed response is in
				// the bundle under "result".
				GetIDingListV7Rs listResult = msg.getData().getParcelable("result");
				// A missing reply clears the list and shows the no-data view only if the list had
				// items. On a first load with nothing shown, the loading layout stays up.
				if(listResult == null){
					if(mGetIDGoodsInfoList.size() > 0){
						mGetIDGoodsInfoList.clear();
						loadingResetShow(R.id.nodata);
					}
				}else{
					if(listResult.result.equals("0")){
						
						if(mGetIDGoodsInfoList.size() > 0){
							mGetIDGoodsInfoList.clear();
							loadingResetShow(R.id.nodata);
						}
						
					}else if("1".equals(listResult.result)){
						// On success the grid is shown and the adapter's edit state is reset.
						// isGestureRefresh tells it whether this reply came from a pull. An empty
						// success list leaves an empty grid, not the no-data view.
						loadingResetShow(R.id.gridView);
						mIDGoodsListAdapter.clearEdited(isGestureRefresh);
						if(listResult.list.size() > 0){
							mGetIDGoodsInfoList.clear();
							ArrayList<GetIDGoodsInfoEntity> tempList = listResult.list;
							if(tempList != null && tempList.size() > 0){
								for(int index = 0; index < tempList.size();index++){
									mGetIDGoodsInfoList.add(tempList.get(index));
								}
							}
							
						}else{
							mGetIDGoodsInfoList.clear();
						}
					}
				}
				
				// Runs after every list reply, whatever the result, so a pull animation always
				// finishes and the adapter rebinds.
				resetView();
				break;
			case 10093:
				JoinIDGoodsRs joinResult = null;
				joinResult = msg.getData().getParcelable("result");
				
				// The join result applies to the entity recorded in mCurrentJoinEntity. If a list
				// refresh shrank the list in the meantime, the result is dropped and the progress
				// dialog is closed.
				if(mGetIDGoodsInfoList == null || mGetIDGoodsInfoList.size() <= mCurrentJoinPosition){
					mMyDialog.closeProgressDialog(null);
					return false;
				}
				
				try{
					// requestJoinIDGoods always records mCurrentJoinEntity, so the lookup by
					// position is only a fallback when that field is null.
					final GetIDGoodsInfoEntity mGetIDGoodsInfoEntity = mCurrentJoinEntity != null ? mCurrentJoinEntity : mGetIDGoodsInfoList.get(mCurrentJoinPosition);
					if(joinResult == null){
						// getString needs the fragment to be attached, hence the isAdded guard
						// before the toast.
						if(isAdded()){
							mMyDialog.getToast(getActivity(), getString(R.string.indiana_res_joinresultconfirm));
						}
					}else{
						// Result "0" is a failure. Type "2" offers a dialog that can open the
						// payment screen, using dialog_des in place of des when it is set. Any
						// other type just shows msg.
						if(joinResult.result.equals("0")){
							if("2".equals(joinResult.type)){
								String content = joinResult.des;
								if(!TextUtils.isEmpty(joinResult.dialog_des))  content = joinResult.dialog_des;
								mMyDialog.getAlertDialog(getActivity(), getString(R.string.chatroom_res_notaccount),content, null
										, true, new UyiCommonCallBack() {
									@Override
									public void commonCallback(boolean success, String successDes,String failReson) {
										if (success) {
											startActivity(new Intent(getActivity(),
													PayStyleActivity.class));
				                        }
									}
								});
								
							}else{
								mMyDialog.getToast(getActivity(), joinResult.msg);
							}
						}else if("1".equals(joinResult.result)){
							
							// Result "1" carries a key whose ordertype picks one of four
							// follow-ups.
							final JoinIDGoodsRsEntity entity = joinResult.key;
							
							if(entity != null){
								
								// Ordertype 1 is a completed join. The entity's counts are
								// overwritten in place, so later binds of that list element show
								// them. setBaseIDGoodsInfo patches the visible row at once without
								// a full rebind.
								if("1".equals(entity.ordertype)){
									
									mGetIDGoodsInfoEntity.status = entity.status;
									mGetIDGoodsInfoEntity.goodsdes = entity.goodsdes;
									mGetIDGoodsInfoEntity.idcount = entity.idcount;
									mGetIDGoodsInfoEntity.total = entity.total;
									mGetIDGoodsInfoEntity.difference = entity.difference;
									mGetIDGoodsInfoEntity.ratio = entity.ratio;
									mGetIDGoodsInfoEntity.rewardcode = entity.rewardcode;
									mGetIDGoodsInfoEntity.pcount = entity.pcount;
									
									setBaseIDGoodsInfo(mGetIDGoodsInfoEntity);
								
									// The new gold and integral balances are written back through
									// LoginService, so they outlast this screen.
									if(mLoginEntity != null){
										mLoginEntity.myGold  = entity.myGold; 
										mLoginEntity.myIntegral  = entity.myIntegral; 
										
										mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
									}
									
									mMyDialog.getToast(mActivity, joinResult.des);
									
								}else if("2".equals(entity.ordertype)){
									
									// Ordertype 2 asks the user to confirm a different count,
									// formatted into the message. Confirming resends the join for
									// the same entity with that count, and the next reply comes
									// back into this case again.
									mMyDialog.getAlertDialog(mActivity, getString(R.string.indiana_res_buyconfirm), String.format(getString(R.string.indiana_res_buymorethansurplus), entity.count), null, true, new UyiCommonCallBack() {
										
										@Override
										public void commonCallback(boolean success, String successDes,
												String failReson) {
											if (success) {
												if(Integer.parseInt(entity.count) > 0){
										        	requestJoinIDGoods(entity.count, mGetIDGoodsInfoEntity);
										        }else{
										        	mMyDialog.getToast(mActivity, getString(R.string.indiana_res_buyleastone));
										        }
											}
										}
									});
									
								}else if("3".equals(entity.ordertype)){
									
									// Ordertype 3 prompts for phone binding. Confirming opens the
									// binding status screen.
									mMyDialog.getAlertDialog(mActivity, getString(R.string.indiana_res_unbandingphone), new UyiCommonCallBack() {
										
										@Override
										public void commonCallback(boolean success, String successDes,
												String failReson) {
											if (success) {
												startActivity(new Intent(getActivity(),UyiBandingStatusActivity.class));
											}
										}
									});
									
								}else if("4".equals(entity.ordertype)){
									// Ordertype 4 shows a title and content from the server,
									// preferring dialog_des. Confirming re-joins with
									// entity.count, as in ordertype 2.
									String content = entity.d_content;
									if(!TextUtils.isEmpty(entity.dialog_des))  content = entity.dialog_des;
									mMyDialog.getAlertDialog(getActivity(), entity.d_title, content, null
											, true, new UyiCommonCallBack() {
										@Override
										public void commonCallback(boolean success, String successDes,String failReson) {
											if (success) {
												if(Integer.parseInt(entity.count) > 0){
										        	requestJoinIDGoods(entity.count, mGetIDGoodsInfoEntity);
										        }else{
										        	mMyDialog.getToast(getActivity(), getString(R.string.indiana_res_buyleastone));
										        }
					                        }
										}
									});
								}
							}else{
								mMyDialog.getToast(getActivity(), getString(R.string.indiana_res_joinresultconfirm));
							}
						}
					}
				}catch(Exception e){}
				// Closes the dialog opened in requestJoinIDGoods. The early return above closes it
				// itself.
				mMyDialog.closeProgressDialog(null);
				break;
			// Poll tick. The request is skipped while a pull is running or while a row is being
			// edited (down_position not -1).
			case 1:
				// periodic refresh, skipped while pulling or while an item is being edited
				if(mPtrFrame != null && !mPtrFrame.isRefreshing() && mIDGoodsListAdapter != null && mIDGoodsListAdapter.down_position == -1) {
					requestGetIDGoodsList(false);
				}
				// Rescheduled whether or not a request was sent. Only removing message 1 in
				// setUserVisibleHint or onDestroy ends the chain.
				setUIHandler(1, null,5000L);
				break;
			}
			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
		parentView.findViewById(R.id.root_layout).setBackgroundResource(R.color.ue_daynight_myinfo_bg);
		mPtrFrame = (PtrClassicFrameLayout) parentView.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mGridView = (GridViewWithHeaderAndFooter) parentView.findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setVerticalSpacing(1);
		mGridView.setPadding(0, 0, 0, 0);
		// A single column makes the grid behave like a vertical list.
		mGridView.setNumColumns(1);
		
		// The footer is attached but kept hidden. resetView hides it again after each list reply.
		mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null);
		mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_myinfo_bg);;
		mGridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		
		// mActivity is set in onCreate, which runs before this method.
		mIDGoodsListAdapter = new IDGoodsListAdapter(mActivity,mGetIDGoodsInfoList,this);
		mGridView.setAdapter(mIDGoodsListAdapter);
		// Lets child views in the rows take focus before the grid itself does.
		mGridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		
		mGridView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
						case MotionEvent.ACTION_MOVE:
							// While the keyboard is up, a drag clears the edit position and hides
							// the keyboard. Returning false lets the grid still scroll.
							InputMethodManager imm = (InputMethodManager)mActivity.getSystemService( Context.INPUT_METHOD_SERVICE );   
							if (imm.isActive()){
								mIDGoodsListAdapter.setDown_position(-1);
								imm.hideSoftInputFromWindow(mGridView.getApplicationWindowToken(),0);
							}
						break;
					}
					return false;
				}
			});
		
		mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Pull feel: finger travel is divided by 1.7, and a refresh needs 1.2 times the header
        // height. With pull-to-refresh off, the refresh starts on release, and the header stays
        // shown until it finishes.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only pull-started refreshes pass true. Poll ticks pass false.
                requestGetIDGoodsList(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            	return super.checkCanDoRefresh(frame, content, header);
            }
        });
        
        liveroom_loading_layout = (LinearLayout) parentView
				.findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) parentView
				.findViewById(R.id.nodata);
		// Shows the loading view until the first list reply arrives.
		loadingResetShow(R.id.liveroom_loading_layout);	
		getSoftKeyBoardHight();
		return parentView;
	}
	
	/**
	 * Screen Y of the row being edited, stored by smoothScroll and used when the keyboard opens.
	 */
	private int itemY;
	
	int keyboardHeight;
	@Override
	public void smoothScroll(final int y){
		// Only stores the position. The scroll happens later, in the layout listener, once the
		// keyboard is shown.
		itemY = y;
	}
	
	/**
	 * Keyboard state from the previous layout pass, so the listener acts only on open and close
	 * transitions.
	 */
	private boolean isVisiableForLast;
	
	/**获取软盘键盘的高度*/
	public void getSoftKeyBoardHight() {
		final View decorView = mActivity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				Rect rect = new Rect();

				// 获取root在窗体的可视区域
				decorView.getWindowVisibleDisplayFrame(rect);
				// Keyboard height is the window height minus the visible frame. For example, 1920
				// − 1100 = 820 px.
				keyboardHeight = decorView.getHeight() - (rect.bottom - rect.top);
				// The keyboard counts as open when less than 80% of the window is visible. For
				// example, 1100/1920 ≈ 0.57, so open.
				boolean  curVisibleStatus = ((double)(rect.bottom - rect.top)/decorView.getHeight())<0.8?true:false;
				
				int statusBarHeight = 0;
				try {
					// The status bar height is read from the platform's internal dimen by
					// reflection. If this fails it stays 0, and the scroll below is that much
					// larger.
					Class<?> c = Class.forName("com.android.internal.R$dimen");
					Object o = c.newInstance();
					Field field = c.getField("status_bar_height");
 					int x = Integer.parseInt(field.get(o).toString());
					statusBarHeight = getContext().getResources().getDimensionPixelSize(x);
				} catch(Exception e1){
					e1.printStackTrace();
				}
				
				if( curVisibleStatus && curVisibleStatus != isVisiableForLast) {
					
					// Scrolls by itemY − screen height + keyboard height. For example, itemY 1500,
					// screen 1920 and keyboard 820 − 60 = 760 give a scroll of 340 px down.
					keyboardHeight = keyboardHeight - statusBarHeight;
					mGridView.smoothScrollBy(itemY - PhoneInformationUtil.getInstance(mActivity).getScreenH() + keyboardHeight,0);
					
					// When the edited row is the last one, a second scroll 300 ms later moves to
					// the bottom so the row is not left under the keyboard.
					if(mIDGoodsListAdapter.getDownPosition() == mIDGoodsListAdapter.getCount()-1){
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								mGridView.tryToScrollToBottomSmoothly();
							}
						}, 300);
					}
					
				} else if(!curVisibleStatus && curVisibleStatus != isVisiableForLast) {
					// On close, the edit position is cleared and the rows are rebound.
					mIDGoodsListAdapter.setDown_position(-1);
					mIDGoodsListAdapter.notifyDataSetChanged();
				}
				isVisiableForLast = curVisibleStatus;
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be UyiIDGoodsActivity, or this cast throws.
		mActivity = (UyiIDGoodsActivity) getActivity();
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
	}
	
	@Override
	public void onResume() {
		// Reloaded on every resume, so returning from LoginActivity after logging in enables
		// joining.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	private boolean isGestureRefresh = false;
	
	private void requestGetIDGoodsList(boolean isGestureRefresh){
		if(mActivity == null) return;
		this.isGestureRefresh = isGestureRefresh;
		GetIDingListV7Rq rq = new GetIDingListV7Rq();
		// Anonymous users send "-1" as userid.
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) rq.userid = mLoginEntity.userid;
		else rq.userid = "-1";
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(mActivity);
		// The reply is delivered to mHandler as what 10149.
		new HttpMessage(mHandler, 10149, rq);
	}
	
	private void resetView(){
		if (mLoadView != null) mLoadView.setVisibility(View.GONE);
		if (mPtrFrame != null && mPtrFrame.isRefreshing()) {
			mPtrFrame.refreshComplete();
		}
		if (mIDGoodsListAdapter != null) {
			mIDGoodsListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Switches between loading, grid and no-data. Any unlisted id falls back to the loading view.
	 */
	private void loadingResetShow(int id) {
		switch (id) {
		case R.id.liveroom_loading_layout:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;
		case R.id.gridView:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
			break;
		case R.id.nodata:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
			break;
		default:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Used only for the bounds check on the join reply. Re-joins started from the dialogs leave it
	 * unchanged.
	 */
	private int mCurrentJoinPosition = -1;//当前参与的宝物的位置
	private GetIDGoodsInfoEntity mCurrentJoinEntity;
	@Override
	public void immediatelyJoin(final GetIDGoodsInfoEntity entity,final int position,final boolean remaingport) {
		// Without a login, a dialog offers the login screen instead of sending the request.
		if(mLoginEntity != null){
			
			if(remaingport) {
				mCurrentJoinPosition = position;
				// The remaingport path sends "-1" as the count and skips the count check.
				requestJoinIDGoods("-1", entity);
				
			}else{
				// The count is taken from entity.buyCount as text. Zero, or text that does not
				// parse, ends in the buy-at-least-one toast.
				String count = String.valueOf(entity.buyCount);
				if(!TextUtils.isEmpty(count)){
					int cout = 0;
					try{
						cout = Integer.parseInt(count);
					}catch(NumberFormatException e){}
					
					if(cout == 0){
						mMyDialog.getToast(getActivity(), getString(R.string.indiana_res_buyleastone));
						
					}else{
						mCurrentJoinPosition = position;
						requestJoinIDGoods(count, entity);
					}
					
				}else{
					mMyDialog.getToast(getActivity(), getString(R.string.indiana_res_buyleastone));
				}
			}
			
		}else{
			mMyDialog.getAlertDialog(getActivity(), getString(R.string.userinfo_res_unlogin), new UyiCommonCallBack() {
	            @Override
	            public void commonCallback(boolean success, String successDes,
	                                       String failReson) {
	                if (success) {
	                	Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						startActivity(intent);
	                	
	                }
	            }
			});
		}
	}
	
	private void requestJoinIDGoods(String count,GetIDGoodsInfoEntity mSkipEntity) {
		// Opens the progress dialog that the 10093 reply handling closes.
		mMyDialog.getProgressDialog(getActivity(), null);
		mCurrentJoinEntity = mSkipEntity;
		JoinIDGoodsRq rq = new JoinIDGoodsRq();
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) rq.userid = mLoginEntity.userid;
		else rq.userid = "-1";
		// Callers reach this only after a non-null mLoginEntity: either immediatelyJoin's login
		// check or a dialog from an earlier join reply.
		rq.p = mLoginEntity.password;
		rq.count = count;
		rq.sku = mSkipEntity.sku;
		rq.pcount = mSkipEntity.pcount;
		rq.channelID = LocalInformation.getChannelId(getActivity());
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(getActivity());
		// The reply is delivered to mHandler as what 10093.
		new HttpMessage(mHandler, 10093, rq);
	}
	
	/**
	 * Updates only the on-screen child holding the given entity. getChildAt is indexed from the
	 * first visible row, so a row scrolled off screen yields null and is skipped here.
	 */
	private void setBaseIDGoodsInfo(GetIDGoodsInfoEntity mGetIDGoodsInfoEntity){
		int firstPosition = mGridView.getFirstVisiblePosition();
		int position = mGetIDGoodsInfoList.indexOf(mGetIDGoodsInfoEntity);
		View item = mGridView.getChildAt(position - firstPosition);
		if(position < 0 || item == null) return;
		 
		TextView difference_textview = (TextView)item.findViewById(R.id.difference_textview);
		ImageView ratio_imageview = (ImageView)item.findViewById(R.id.ratio_imageview);
		// The difference text is rendered as HTML. An empty value clears the field.
		if(!TextUtils.isEmpty(mGetIDGoodsInfoEntity.difference)) difference_textview.setText(Html.fromHtml(mGetIDGoodsInfoEntity.difference));
		else difference_textview.setText("");
		
		try{
			// The adapter turns ratio into layout params. A ratio that does not parse leaves the
			// old bar width in place.
			ratio_imageview.setLayoutParams(mIDGoodsListAdapter.getRatioParams(mGetIDGoodsInfoEntity.ratio));
		}catch(NumberFormatException e){}
	}
	
	/**
	 * time is a delay in milliseconds. The poll tick does not read obj.
	 */
	private void setUIHandler(int flag, Object obj, long time) {
		Message message = new Message();
		message.what = flag;
		message.obj = obj;
		mHandler.sendMessageDelayed(message, time);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued replies and poll ticks so none are handled after destroy, then releases the
		// handler.
		if(mHandler != null){
			mHandler.removeMessages(10149);
			mHandler.removeMessages(10093);
			mHandler.removeMessages(1);
			mHandler = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Analytics hook only, with no effect on the list state.
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}
}
