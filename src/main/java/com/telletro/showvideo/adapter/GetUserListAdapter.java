package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.GetUserTextListActivity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetUserLisEntity;
import com.telletro.showvideo.http.entity.SociatyAGCheckingRq;
import com.telletro.showvideo.http.entity.SociatyAGCheckingRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * Member list of a guild or army group (GetUserListActivity). In the manage modes ("3", "4") the
 * arrow of a row opens GetUserTextListActivity as type "3" for that member; its 10002 result
 * carries the entity back with its position. In the application modes ("2", "6") a row's buttons
 * approve or refuse that application (SociatyAGCheckingRq, gtype the group's type); an answered
 * row leaves the list.
 */
public class GetUserListAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<GetUserLisEntity> mUserInfoList;
	private String mType;
	private String mGType;
	private String mGroupid;

	public GetUserListAdapter(Activity at, ArrayList<GetUserLisEntity> list, String type, String gtype, String groupid) {
		this.mActivity = at;
		this.mUserInfoList = list;
		this.mType = type;
		this.mGType = gtype;
		this.mGroupid = groupid;
	}

	@Override
	public int getCount() {
		return mUserInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_getusertextlist_list, null);
			viewHolder.header_layout = (RelativeLayout) convertView.findViewById(R.id.header_layout);
			viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
			viewHolder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
			viewHolder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			viewHolder.next_imageview = (ImageView) convertView.findViewById(R.id.next_imageview);
			viewHolder.through_btn = (Button) convertView.findViewById(R.id.userinfo_through_btn);
			viewHolder.refuse_btn = (Button) convertView.findViewById(R.id.userinfo_refuse_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GetUserLisEntity entity = mUserInfoList.get(position);
		Glide.with(mActivity).load(entity.headiconurl).error(R.drawable.default_visitor).into(viewHolder.userinfo_header_imageview);
		viewHolder.title_tv.setText(TextUtils.isEmpty(entity.title) ? entity.username : Html.fromHtml(entity.title));
		String content = !TextUtils.isEmpty(entity.content) ? entity.content : entity.sign;
		viewHolder.content_tv.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
		RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout, entity.medalmark, DipUtils.dip2px(mActivity, 16.0F));
		if ("3".equals(mType) || "4".equals(mType)) {
			viewHolder.next_imageview.setVisibility(View.VISIBLE);
			viewHolder.next_imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					entity.position = position;
					Intent intent = new Intent(mActivity, GetUserTextListActivity.class);
					intent.putExtra("type", "3");
					intent.putExtra("groupid", mGroupid);
					intent.putExtra("entity", entity);
					mActivity.startActivityForResult(intent, 10001);
				}
			});
		} else {
			viewHolder.next_imageview.setVisibility(View.GONE);
		}
		boolean check = "2".equals(mType) || "6".equals(mType);
		viewHolder.through_btn.setVisibility(check ? View.VISIBLE : View.GONE);
		viewHolder.refuse_btn.setVisibility(check ? View.VISIBLE : View.GONE);
		viewHolder.through_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestChecking(entity, "1");
			}
		});
		viewHolder.refuse_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestChecking(entity, "2");
			}
		});
		return convertView;
	}

	/** Approves ("1") or refuses ("2") the application of the row's user. */
	private void requestChecking(final GetUserLisEntity entity, String type) {
		LoginEntity login = DB_CommonData.getLoginInfo(mActivity);
		SociatyAGCheckingRq rq = new SociatyAGCheckingRq();
		rq.userid = login == null ? "-1" : login.userid;
		rq.p = login == null ? "-1" : login.password;
		rq.friendid = entity.userid;
		rq.type = type;
		rq.gtype = mGType;
		rq.gid = mGroupid;
		rq.devicetoken = CommonData.getUmUUID();
		rq.deviceid = LocalInformation.getUdid(mActivity);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		HttpRequest.sociatyAGCheckingRequest(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, BaseEntity response, String des) {
				SociatyAGCheckingRs rs = (SociatyAGCheckingRs) response;
				if (rs == null) {
					MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.liveroom_res_serverbuzy));
					return;
				}
				if ("1".equals(rs.result)) {
					mUserInfoList.remove(entity);
					notifyDataSetChanged();
				}
				if (!TextUtils.isEmpty(rs.msg))
					MyDialog.getInstance().getToast(mActivity, rs.msg);
			}
		});
	}

	static class ViewHolder {
		RelativeLayout header_layout;
		TextView title_tv, content_tv;
		LinearLayout rankingtype_layout;
		ImageView userinfo_header_imageview, next_imageview;
		Button through_btn, refuse_btn;
	}
}
