/*
 * Lists LastlotteryListRsEntity rows. Each row shows a goods picture, name, price count, reward
 * code and time, the winning user's avatar, name, medals and join count, and a room icon when the
 * room is online. getView inflates lastlottery_list_item and caches its views in
 * LastLotteryListAdapter.ViewHolder as the view tag. A tap leads one of three ways: the goods area
 * opens UyiIDGoodsInfoActivity, the user area opens that user's info page, and the room icon
 * enters a chatroom or the live player. Goods pictures load through Universal Image Loader with
 * mOptions, avatars through Glide, and medals through RankingTypeLogic.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.UyiIDGoodsInfoActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.LastlotteryListRsEntity;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * @description	(大家都在参与适配器)
*/
public class GetIDSoonEntityListAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;

	private Activity mActivity;
	private ArrayList<LastlotteryListRsEntity> mList;

    /**
     * The shared Universal Image Loader instance; that library requires it to be initialised with
     * a configuration before displayImage is called.
     */
    private ImageLoader mImageLoader;
    /**
     * Synchronized list whose only operation in this class is the clear in removeDisplayImages.
     */
    private List<String> mDisplayedImages = Collections.synchronizedList(new LinkedList<String>());

    private DisplayImageOptions mOptions;

	/**
	 * Keeps the caller's list by reference and builds the image options once for all rows.
	 */
	public GetIDSoonEntityListAdapter(Activity at,ArrayList<LastlotteryListRsEntity> list) {
		this.mActivity = at;
		this.mList = list;

        mImageLoader = ImageLoader.getInstance();
		mInflater = LayoutInflater.from(mActivity);

        // Caches in memory and on disc, applies EXIF orientation, and draws through
        // RoundedBitmapDisplayer with a corner radius of 0.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
	}

    /**
     * Empties mDisplayedImages; it does not touch any ImageView.
     */
    public void removeDisplayImages(){
        mDisplayedImages.clear();
    }


    @Override
	public int getCount() {
		return mList.size();
	}


    @Override
	public Object getItem(int position) {
		return mList.get(position);
	}


    @Override
	public long getItemId(int position) {
		// Ids are positions, so an id only identifies an entity while the list stays unchanged.
		return position;
	}

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder type is LastLotteryListAdapter.ViewHolder, so that class must keep every
        // field assigned below; it is final so the image listener can reach it.
        final LastLotteryListAdapter.ViewHolder holder;
        final LastlotteryListRsEntity entity = mList.get(position);
           if (convertView == null) {
                   holder = new LastLotteryListAdapter.ViewHolder();
                   // Inflated without a parent, so the ListView does not supply layout params for
                   // the item's root.
                   convertView = mInflater.inflate(R.layout.lastlottery_list_item, null);
                   holder.idgoods_rewardinfo_layout = (RelativeLayout) convertView.findViewById(R.id.idgoods_rewardinfo_layout);
                   holder.goodspic_imageview = (ImageView) convertView.findViewById(R.id.goodspic_imageview);
                   holder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
                   holder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
                   holder.goodsname_textview = (TextView) convertView.findViewById(R.id.goodsname_textview);
                   holder.pcount_textview = (TextView) convertView.findViewById(R.id.pcount_textview);
                   holder.rewardcode_textview = (TextView) convertView.findViewById(R.id.rewardcode_textview);
                   holder.rewarddate_textview = (TextView) convertView.findViewById(R.id.rewarddate_textview);
                   holder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
                   holder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
                   holder.joincountdes_textview = (TextView) convertView.findViewById(R.id.joincountdes_textview);
                   holder.userinfo_reward_layout = (RelativeLayout) convertView.findViewById(R.id.userinfo_reward_layout);

               convertView.setTag(holder);
           } else {
                   holder = (LastLotteryListAdapter.ViewHolder) convertView.getTag();
           }

           {
               // Set on every call, so each row, recycled or new, shows the reward code in
               // ue_myinfo_address_color.
               holder.rewardcode_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
           }

           // The room icon shows only for roomisonline "1" (ranking_play drawable) or "2"
           // (trackroom drawable); any other value, empty included, hides it.
           if (! TextUtils.isEmpty(entity.roomisonline)){//在线
               if("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)){
                   holder.rankingplay_imageview.setVisibility(View.VISIBLE);
                   if ("1".equals(entity.roomisonline)) {
                       holder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
                   }else if ("2".equals(entity.roomisonline)){
                       holder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
                   }
                   // A fresh listener per call captures this row's entity, so a recycled icon
                   // opens the room it now shows.
                   holder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           // Builds the room entity from the row's room fields; its userid is
                           // filled from roomid, not from the row's userid.
                           ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
                           chatroomRsEntity.roomid = entity.roomid;
                           chatroomRsEntity.roomVedioLink = entity.roomVedioLink;
                           chatroomRsEntity.roomisonline = entity.roomisonline;
                           chatroomRsEntity.userid = entity.roomid;
                           chatroomRsEntity.useridentity = entity.roomrole;
                           chatroomRsEntity.userimage = entity.roomheadiconurl;
                           chatroomRsEntity.username = entity.roomname;
                           chatroomRsEntity.usertalentlevel = entity.roomtalentlevel;
                           chatroomRsEntity.userwealthlever = entity.roomricheslevel;
                           chatroomRsEntity.roomimage = entity.roomimage;
                           chatroomRsEntity.roomtype = entity.roomtype;
                           // Room type "2" opens LivePlayActivity with the entity as the
                           // chatroomRs extra. If the logged-in user is an anchor by
                           // ChatroomUtil.isAnchor and ConstantUtil.ISPUSHING is set, only the
                           // pushlive_skip_tip toast shows. Every other room type goes through
                           // ChatroomUtil.enterChatroom with false as its last argument.
                           if ("2".equals(chatroomRsEntity.roomtype)){
                               LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
                               if (loginEntity != null && ChatroomUtil.isAnchor(loginEntity.role,ChatroomUtil.ANCHOR_MARK) && ConstantUtil.ISPUSHING ){
                                   if(mActivity != null)MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.pushlive_skip_tip));
                                   // The click is reported before the early return too, so both
                                   // paths are tracked.
                                   SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                   return ;
                               }
                               Intent intent = new Intent(mActivity, LivePlayActivity.class);
                               intent.putExtra("chatroomRs", chatroomRsEntity);
                               mActivity.startActivity(intent);
                           }else {
                               ChatroomUtil chatroomUtil = ChatroomUtil.getInstance(mActivity, chatroomRsEntity);
                               chatroomUtil.enterChatroom(mActivity, chatroomRsEntity,false);
                           }
                           SensorsDataAutoTrackHelper.trackViewOnClick(view);
                   }
               });
               }else{
                   holder.rankingplay_imageview.setVisibility(View.GONE);
               }
           }else{//离线
               holder.rankingplay_imageview.setVisibility(View.GONE);
           }

           if (!TextUtils.isEmpty(entity.goodsname)){
               holder.goodsname_textview.setText(Html.fromHtml(entity.goodsname));
           }else{
               holder.goodsname_textview.setText("");
           }
           if (!TextUtils.isEmpty(entity.pcount)){
               // String concatenation turns the Spanned into plain text, so HTML styling is
               // dropped; a pcount of "5" shows as "[5] ".
               holder.pcount_textview.setText("[" + Html.fromHtml(entity.pcount) + "] ");
           }else{
               holder.pcount_textview.setText("");
           }
           if (!TextUtils.isEmpty(entity.cvalue)){
               holder.rewardcode_textview.setText(Html.fromHtml(entity.cvalue));
           }else{
               holder.rewardcode_textview.setText("");
           }
           if (!TextUtils.isEmpty(entity.time)){
                // The time is shown as plain text, without HTML parsing.
                holder.rewarddate_textview.setText(entity.time);
           }else{
               holder.rewarddate_textview.setText("");
           }

           //商品图片
           if(!TextUtils.isEmpty(entity.goodspic)){
               // Nothing is loaded when goodspic is empty, so a recycled view keeps the picture it
               // already had.
               mImageLoader.displayImage(entity.goodspic, holder.goodspic_imageview, mOptions, new ImageLoadingListener() {
                   @Override
                   public void onLoadingStarted(String imageUri, View view) {}
                   @Override
                   public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
                   @Override
                   public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                       // On success the foreground bitmap is cleared and the loaded picture is set
                       // as the view's background instead; failure and cancel do nothing.
                       holder.goodspic_imageview.setImageBitmap(null);
                       Drawable d = new BitmapDrawable(mActivity.getResources(), loadedImage);
                       holder.goodspic_imageview.setBackgroundDrawable(d);
                   }
                   @Override
                   public void onLoadingCancelled(String imageUri, View view) {}
               });
           }//商品图片

           // The goods tap passes only sku and pcount, copied by setSkipEntity, as the idgoodsinfo
           // extra.
           holder.idgoods_rewardinfo_layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent = new Intent(mActivity, UyiIDGoodsInfoActivity.class);
                   intent.putExtra("idgoodsinfo",setSkipEntity(entity));
                   mActivity.startActivity(intent);
                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
               }
           });

           // With an empty userid the listener is cleared, so a reused view does not open an
           // earlier row's user.
           if(!TextUtils.isEmpty(entity.userid)){
               holder.userinfo_reward_layout.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Tapping the logged-in user's own entry only shows the
                       // system_res_lookuserinfo_tip toast; any other userid opens
                       // MainMyInfoActivity with ismeinterface false and that id as friendid.
                       if (!DB_CommonData.isCurrentLoginUserId(entity.userid)){
                           Intent intent = new Intent(mActivity, MainMyInfoActivity.class);
                           intent.putExtra("ismeinterface",false);
                           intent.putExtra("friendid",entity.userid);
                           mActivity.startActivity(intent);
                       }else{
                           MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.system_res_lookuserinfo_tip));
                       }
                       SensorsDataAutoTrackHelper.trackViewOnClick(v);
                   }
               });
           }else{
               holder.userinfo_reward_layout.setOnClickListener(null);
           }//用户信息

           // With an empty headiconurl the avatar is not cleared, so a reused row can show another
           // user's avatar; an empty medalmark below clears the medals.
           if (!TextUtils.isEmpty(entity.headiconurl)) {
               Glide.with(mActivity).load(entity.headiconurl).into(holder.userinfo_header_imageview);
           }

           if (!TextUtils.isEmpty(entity.medalmark)){
               // Medal icons are built into rankingtype_layout at a size of 16dp converted to
               // pixels for this screen.
               RankingTypeLogic rankingTypeLogic = RankingTypeLogic.getInstance(mActivity);
               rankingTypeLogic.getRankingMark(holder.rankingtype_layout,entity.medalmark,DipUtils.dip2px(mActivity,16));
           }else{
               holder.rankingtype_layout.removeAllViews();
           }
           if (!TextUtils.isEmpty(entity.username)) {
               holder.userinfo_username_textview.setText(Html.fromHtml(entity.username));
           }else{
               holder.userinfo_username_textview.setText("");
           }
           if (!TextUtils.isEmpty(entity.jcount)) {
               holder.joincountdes_textview.setText(Html.fromHtml(entity.jcount));
           }else{
               holder.joincountdes_textview.setText("");
           }
           return convertView;
	}

	/**
	 * Copies only sku and pcount into a new GetIDGoodsInfoEntity; all its other fields keep their
	 * defaults.
	 */
	private GetIDGoodsInfoEntity setSkipEntity(LastlotteryListRsEntity lastlotteryListRsEntity){
        GetIDGoodsInfoEntity getIDGoodsInfoEntity = new GetIDGoodsInfoEntity();
        {
            getIDGoodsInfoEntity.sku = lastlotteryListRsEntity.sku;
            getIDGoodsInfoEntity.pcount = lastlotteryListRsEntity.pcount;
        }
        return getIDGoodsInfoEntity;
    }

    /**
     * Names the row's child views with the same field names that getView fills on
     * LastLotteryListAdapter.ViewHolder.
     */
    static class ViewHolder {
        RelativeLayout idgoods_rewardinfo_layout;
        ImageView goodspic_imageview;//商品图片
        TextView goodsname_textview;//商品名称
        TextView pcount_textview;//商品价
        TextView rewardcode_textview;
        TextView rewarddate_textview;
        ImageView rankingplay_imageview;//查看图标

        LinearLayout rankingtype_layout;
        ImageView userinfo_header_imageview;//头像
        TextView userinfo_username_textview;//用户名称
        RelativeLayout userinfo_reward_layout;
        TextView joincountdes_textview;//参与晒单
    }

}
