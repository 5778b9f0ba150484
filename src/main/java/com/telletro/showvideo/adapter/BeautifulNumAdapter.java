/*
 * Renders rows of GetBeautifulNumItemEntity with a title, HTML content and dividers, and gives
 * pretty-number rows special styling. The content goes into two text views, but only one is shown:
 * content_tv when prettycode is non-empty and type is "2", otherwise content1_tv. For pretty rows,
 * the third "-"-separated part of prettycode picks the background and text colour from CommonData.
 * The divider layout depends on the row's place in the list and uses two LayoutParams built once
 * in the constructor.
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

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.GetBeautifulNumItemEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;

import java.util.ArrayList;

public class BeautifulNumAdapter extends BaseAdapter {

    private LinearLayout.LayoutParams mIndentedDividerParams = null;
    private LinearLayout.LayoutParams mFullDividerParams = null;
    private Context context;
    private ArrayList<GetBeautifulNumItemEntity> itemDatas;

    public BeautifulNumAdapter(Context context, ArrayList<GetBeautifulNumItemEntity> itemDatas) {
        this.context = context;
        this.itemDatas = itemDatas;
        // 1 is a one-pixel divider height. mIndentedDividerParams is indented 15 dp and
        // mFullDividerParams spans the full width.
        mIndentedDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mIndentedDividerParams.leftMargin = DipUtils.dip2px(context, 15);
        mFullDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }

    @Override
    public int getCount() {
        return itemDatas != null ? itemDatas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // With no list this returns the index itself rather than an item.
        return itemDatas != null ? itemDatas.get(i) : i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        final GetBeautifulNumItemEntity entity = itemDatas.get(i);

        if (view == null) {
            holder = new ViewHolder();
            // Views are looked up once per inflated row and cached in the tag for reuse.
            view = LayoutInflater.from(context).inflate(R.layout.item_beautiful_num, null);
            holder.title_tv = view.findViewById(R.id.title_tv);
            holder.content_tv = view.findViewById(R.id.content_tv);
            holder.content1_tv = view.findViewById(R.id.content1_tv);
            holder.pretty_layout = view.findViewById(R.id.pretty_layout);
            holder.line_vw = view.findViewById(R.id.line_vw);
            holder.line1_view = view.findViewById(R.id.line1_view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.title_tv.setText(entity.title);

        // Both views get the same parsed text, so switching visibility below is all that is needed
        // to choose the style.
        holder.content_tv.setText(Html.fromHtml(entity.content));
        holder.content1_tv.setText(Html.fromHtml(entity.content));


        //设置靓号
        if (!TextUtils.isEmpty(entity.prettycode) && ("2").equals(entity.type)) {
            holder.content_tv.setVisibility(View.VISIBLE);
            holder.content1_tv.setVisibility(View.GONE);
            // For example, a prettycode of "a-b-c" splits into three parts and "c" selects the
            // style; with two parts or fewer, no background or colour is set here.
            String[] prettycodetypes = entity.prettycode.split("-", -1);
            if (prettycodetypes.length > 2) {
                holder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(prettycodetypes[2]));
                holder.content_tv.setTextColor(CommonData.getPrettyCodeColorByType(prettycodetypes[2]));
                if ("0".equals(prettycodetypes[2])) {
                    new TLiveLocalResourceUtil(context).setPrettyCodeTextViewStyles(holder.content_tv, true);
                } else {
                    new TLiveLocalResourceUtil(context).setPrettyCodeTextViewStyles(holder.content_tv, true);
                }
            }
        } else {
            holder.content_tv.setVisibility(View.GONE);
            holder.content1_tv.setVisibility(View.VISIBLE);
            // The background and colour are reset because a recycled row may previously have been
            // a pretty-number row.
            holder.pretty_layout.setBackgroundDrawable(null);
            holder.content1_tv.setTextColor(context.getResources().getColor(R.color.ue_myinfo_address_color));
        }
        // The first row shows the extra top line and an indented divider, the last row gets a
        // full-width divider, and rows between get an indented one. With three rows, positions 0,
        // 1 and 2 give top line plus indented, indented, and full. A single-row list takes the
        // first-row branch, so its divider stays indented.
        if (i == 0) {
            holder.line1_view.setVisibility(View.VISIBLE);
            holder.line_vw.setLayoutParams(mIndentedDividerParams);
        } else if (i == itemDatas.size() - 1) {
            holder.line1_view.setVisibility(View.GONE);
            holder.line_vw.setLayoutParams(mFullDividerParams);
        } else {
            holder.line1_view.setVisibility(View.GONE);
            holder.line_vw.setLayoutParams(mIndentedDividerParams);
        }


        return view;
    }

    class ViewHolder {
        public TextView title_tv;
        public TextView content_tv;
        public TextView content1_tv;
        public LinearLayout pretty_layout;
        public View line_vw;
        public View line1_view;
    }
}
