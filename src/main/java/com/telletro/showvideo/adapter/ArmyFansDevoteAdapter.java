/*
 * Fills ranking rows from a list of FansDevoteEntity. Each row loads a head icon with Glide, draws
 * a group logo, shows the name and an HTML-formatted value, and places a rank badge. leveltype
 * decides which logo helper of the shared ArmyGroupUtil instance draws into the row's
 * LinearLayout: "2" uses the sociaty fields, and any other value uses the ag fields. The badge
 * image depends only on the row position, while the rank text always comes from the entity's
 * rankingNo.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.http.entity.FansDevoteEntity;

import java.util.ArrayList;

/**
 * 铁粉贡献排行榜 适配器
 */
public class ArmyFansDevoteAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<FansDevoteEntity> mUserInfoList;
    /**
     * Created once in the constructor and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public ArmyFansDevoteAdapter(Context cxt, ArrayList<FansDevoteEntity> userInfoList) {
        this.mContext = cxt;
        this.mUserInfoList = userInfoList;
        mInflater = LayoutInflater.from(cxt);
    }

    @Override
    public int getCount() {

        // A null list yields zero rows, so getView is never asked to read from a null list.
        return this.mUserInfoList != null ? this.mUserInfoList.size() : 0;

    }

    @Override
    public Object getItem(int position) {

        // With no list this returns the position itself instead of an item.
        return this.mUserInfoList != null ? this.mUserInfoList.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentview, ViewGroup parent) {
        ViewHolder holder;
        final FansDevoteEntity entity = mUserInfoList.get(position);
        if (contentview == null) {
            holder = new ViewHolder();
            // Inflated without a parent; setTag below lets recycled rows reuse the views found
            // here.
            contentview = mInflater.inflate(R.layout.item_armyfansdevote, null);
            holder.agheader_imageview = contentview.findViewById(R.id.agheader_imageview);
            holder.armygroup_aglevel_imageview = contentview.findViewById(R.id.armygroup_aglevel_imageview);
            holder.userinfo_position_imageview = contentview.findViewById(R.id.userinfo_position_imageview);
            holder.userinfo_position_textview = contentview.findViewById(R.id.userinfo_position_textview);
            holder.agname_textview = contentview.findViewById(R.id.agname_textview);
            holder.count_textview = contentview.findViewById(R.id.count_textview);
            holder.armygroup_shortname_textview = contentview.findViewById(R.id.armygroup_shortname_textview);
            holder.hot_ag_ag_logo = contentview.findViewById(R.id.hot_ag_ag_logo);
            holder.divider_line_imageview = contentview.findViewById(R.id.divider_line_imageview);
            contentview.setTag(holder);
        } else {
            holder = (ViewHolder) contentview.getTag();
        }
        // ic_launche is shown when the head icon cannot be loaded.
        Glide.with(mContext).load(entity.agheadiconurl).error(R.drawable.ic_launche).into(holder.agheader_imageview);
        // Only the exact string "2" selects the sociaty logo; null or any other leveltype falls
        // back to the ag logo.
        if ("2".equals(entity.leveltype)) {
            ArmyGroupUtil.getInstance().getSociatyLogo(mContext, holder.hot_ag_ag_logo, entity.sociatyshortname, entity.sociatyvaluelevel, entity.sociatylevel);
        } else {
            ArmyGroupUtil.getInstance().getAgLogo(mContext, holder.hot_ag_ag_logo, entity.agshortname, entity.agvaluelevel, entity.aglevel);
        }
        if (!TextUtils.isEmpty(entity.agname)) {
            holder.agname_textview.setText(entity.agname);
        } else {
            // Empty text is set explicitly so that a recycled row does not keep the previous name;
            // the value below is handled the same way.
            holder.agname_textview.setText("");
        }
        if (!TextUtils.isEmpty(entity.agvalue)) {
            // agvalue may carry HTML markup, which Html.fromHtml turns into styled text before
            // display.
            holder.count_textview.setText(Html.fromHtml(entity.agvalue));
        } else {
            holder.count_textview.setText("");
        }
        // Positions 0, 1 and 2 get the rank_one, rank_two and rank_three badges, and every later
        // position gets rank_nomal, so in a list of five the last two rows share the plain badge.
        // The badge follows list order even where rankingNo differs.
        if (position == 0) {
            holder.userinfo_position_imageview.setImageResource(R.drawable.rank_one);
            holder.userinfo_position_textview.setText(entity.rankingNo);
        } else if (position == 1) {
            holder.userinfo_position_imageview.setImageResource(R.drawable.rank_two);
            holder.userinfo_position_textview.setText(entity.rankingNo);
        } else if (position == 2) {
            holder.userinfo_position_imageview.setImageResource(R.drawable.rank_three);
            holder.userinfo_position_textview.setText(entity.rankingNo);
        } else {
            holder.userinfo_position_imageview.setImageResource(R.drawable.rank_nomal);
            holder.userinfo_position_textview.setText(entity.rankingNo);
        }
        return contentview;
    }

    class ViewHolder {
        ImageView agheader_imageview;
        ImageView armygroup_aglevel_imageview;
        ImageView userinfo_position_imageview;
        TextView userinfo_position_textview;
        TextView agname_textview;
        TextView count_textview;
        TextView armygroup_shortname_textview;
        LinearLayout hot_ag_ag_logo;
        ImageView divider_line_imageview;
    }
}
