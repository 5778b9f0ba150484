/*
 * Binds a list of saved login devices to rows that show a name, a time and an action button, and
 * turns a tap on that button into a verification step. getView chooses the button's text and style
 * from iscurrent, and only rows whose iscurrent is "2" get a click listener. That listener first
 * hands the row's entity to the RemoveDevice callback set through setCallBack, then opens the SMS
 * code screen for a result.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.UyiBandingSmsCodeActivity;
import com.telletro.showvideo.http.entity.SaveAccountEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

import java.util.ArrayList;

public class AccountProtectAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SaveAccountEntity> itemDatas;
    /**
     * Optional; when it is null a tap still opens the verification screen, but nothing is told
     * which entity was chosen.
     */
    private UyiLiveInterface.RemoveDevice mCallBack;

    public AccountProtectAdapter(Context context, ArrayList<SaveAccountEntity> itemDatas) {
        this.context = context;
        this.itemDatas = itemDatas;
    }

    public void setCallBack(UyiLiveInterface.RemoveDevice callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return itemDatas != null ? itemDatas.size() : 0;
    }

    @Override
    public Object getItem(int i) {

        return itemDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        final SaveAccountEntity entity = itemDatas.get(i);

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_accountprotect, null);
            holder.title_tv = view.findViewById(R.id.title_tv);
            holder.content_tv = view.findViewById(R.id.content_tv);
            holder.action_bt = view.findViewById(R.id.action_bt);
            // The holder is stored on the row so that a recycled row skips the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (entity != null) {
            holder.title_tv.setText(entity.name);
            if (!TextUtils.isEmpty(entity.time)) {
                holder.content_tv.setText(entity.time);
            } else {
                // Cleared explicitly because a recycled row could still show the previous item's
                // time.
                holder.content_tv.setText("");
            }
            // "1" marks the device in use, so its button becomes a plain grey label with no
            // background; every other value gets the green remove style.
            if ("1".equals(entity.iscurrent)) {
                holder.action_bt.setText(context.getResources().getString(R.string.currentdevice));
                holder.action_bt.setTextColor(context.getResources().getColor(R.color.ue_color_999999));
                holder.action_bt.setBackgroundDrawable(null);
            } else {
                holder.action_bt.setText(context.getResources().getString(R.string.auccountprotect_remove));
                holder.action_bt.setTextColor(context.getResources().getColor(R.color.ue_color_29cc96));
                holder.action_bt.setBackgroundResource(R.drawable.selector_integer_exchange_bg);
            }
        }

        // Only "2" gets a listener, so a row whose iscurrent is neither "1" nor "2" shows the
        // remove style but does nothing when tapped.
        if ("2".equals(entity.iscurrent)) {
            holder.action_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallBack != null) {
                        mCallBack.entityInfo(entity);
                    }
                    // Type "9" and the entity's sign go to the verification screen, and its result
                    // returns to the Activity's onActivityResult under request code 100; the
                    // context must be an Activity because it is cast to one here.
                    Intent intent = new Intent(context, UyiBandingSmsCodeActivity.class);
                    intent.putExtra("type", "9");
                    intent.putExtra("sign", entity.sign);
                    ((Activity) context).startActivityForResult(intent, 100);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from keeping the previous row's removal
            // handler.
            holder.action_bt.setOnClickListener(null);
        }
        return view;
    }

    class ViewHolder {
        TextView title_tv;
        TextView content_tv;
        TextView action_bt;
    }
}
