/*
 * Fills one grid cell for a recommended pretty code with its id text, background, text colour and
 * price. getView scans the entry's item list for items of type "2", splits each prettycode on "-",
 * and uses the second part as the shown id and the third as the style key passed to CommonData.
 * The id found this way travels with the entry into an InnerListener. Its click forwards both to
 * IBuyPrettyCode.selectPrettyCode and then reports the click to SensorsData tracking.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.GetBeautifulNumItemEntity;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendtListEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;

import java.util.ArrayList;

public  class PrettyCodeRecommendContentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PrettyCodeRecommendtListEntity> list;
	private UyiLiveInterface.IBuyPrettyCode iBuyPrettyCode;

	
	public PrettyCodeRecommendContentAdapter(Context context, ArrayList<PrettyCodeRecommendtListEntity> list, UyiLiveInterface.IBuyPrettyCode iBuyPrettyCode) {
		this.context = context;
		this.list = list;
		this.iBuyPrettyCode = iBuyPrettyCode;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PrettyCodeRecommendtListEntity recommend = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_content, null);

			holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
			holder.pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);
			holder.prettyid_textview = (TextView) convertView.findViewById(R.id.prettyid_textview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Remains null when no type "2" item yields at least three parts, and the click listener
		// then passes null as the code.
		String prettyCode = null;
		if(recommend.list != null && recommend.list.size()>0){
			// The loop does not break, so when several type "2" items qualify, the last one
			// decides the text, the style and prettyCode.
			for(int i=0; i<recommend.list.size(); i++){
				GetBeautifulNumItemEntity item = recommend.list.get(i);
				if(item != null && "2".equals(item.type)){
					// A limit of -1 keeps trailing empty fields. For example, "a-8888-0" gives
					// ["a","8888","0"], so the shown id is "8888" and the style key is "0".
					// "x-1234" has only two parts and is skipped.
					String[] prettys = item.prettycode.split("-",-1);
					if(prettys.length > 2){
						// The id part is parsed as HTML, so markup in it is rendered rather than
						// shown literally.
						holder.prettyid_textview.setText(Html.fromHtml(prettys[1]));
						holder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(prettys[2]));
						holder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(prettys[2]));
						prettyCode = prettys[1];

						if("0".equals(prettys[2])){//普通靚號
							new TLiveLocalResourceUtil(context).setPrettyCodeTextViewStyles(holder.prettyid_textview, true);
						}else {//其他類型靚號
							new TLiveLocalResourceUtil(context).setPrettyCodeTextViewStyles(holder.prettyid_textview, true);
						}
					}
				}
			}
		}

		// The price is rendered as HTML and is set only when both key and its pricestyle are
		// present.
		if(recommend.key != null && !TextUtils.isEmpty(recommend.key.pricestyle)){
			holder.price_tv.setText(Html.fromHtml(recommend.key.pricestyle));
		}


		// A new listener is attached on every bind so a recycled cell reports the entry and code
		// it now shows.
		convertView.setOnClickListener(new InnerListener(recommend,prettyCode));

		return convertView;
	}


	public class ViewHolder{
		public TextView price_tv;
		public TextView prettyid_textview;
		public LinearLayout pretty_layout;
	}




	/**
	 * Captures the entry and the extracted code at bind time, so a click uses those values even if
	 * the list changes later.
	 */
	public class InnerListener implements View.OnClickListener {
		private PrettyCodeRecommendtListEntity recommend;
		private String prettycode;
		public InnerListener(PrettyCodeRecommendtListEntity recommend, String prettycode) {
			this.recommend = recommend;
			this.prettycode = prettycode;
		}

		@Override
		public void onClick(View v) {
			// With no callback, the click is only tracked.
			if(iBuyPrettyCode != null){
				iBuyPrettyCode.selectPrettyCode(recommend, prettycode);
			}
			// Tracking runs after the callback, whether or not a callback was set.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

}
