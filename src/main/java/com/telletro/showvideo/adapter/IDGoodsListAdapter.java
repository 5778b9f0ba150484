/*
 * Binds GetIDGoodsInfoEntity records to rows of a goods list. Each row has a picture, name,
 * totals, a progress bar sized from the record's ratio, status labels, and an editable purchase
 * count with minus, plus, join and buy-all controls. Every getView call attaches new listeners
 * bound to the current record and holder, and swaps the TextWatcher through num_et's tag so that
 * each field carries only one. Counts typed or stepped are stored per sku in edited and restored
 * when a row is rebound; otherwise the count is "10", and clearEdited(true) discards them. Join
 * and buy-all go to JoinSnatchTreasureCallBack, and a touch on a count field records its index and
 * asks the callback to scroll.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.UyiIDGoodsInfoActivity;
import com.telletro.showvideo.callback.JoinSnatchTreasureCallBack;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.SnatchTreasureState;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品列表
 */
public class IDGoodsListAdapter extends BaseAdapter {
    /**
     * The list index of the row whose count field last received ACTION_DOWN; it starts at -1 and
     * is also set through setDown_position.
     */
    public int down_position = -1;
    private Activity mActivity;

    private ArrayList<GetIDGoodsInfoEntity> mList;

    private LayoutInflater mInflater;

    private DisplayImageOptions mOptions;

    private PhoneInformationUtil mUtils;

    private ImageLoader mImageLoader;
    private JoinSnatchTreasureCallBack mJoinSnatchTreasureCallBack;
    /**
     * The count field that was last pressed; setDown_position clears its focus.
     */
    private EditText last_donw_position;

    public IDGoodsListAdapter(Activity at, ArrayList<GetIDGoodsInfoEntity> idGoods, JoinSnatchTreasureCallBack callBack) {

        this.mActivity = at;

        mList = idGoods;

        mImageLoader = ImageLoader.getInstance();

        mJoinSnatchTreasureCallBack = callBack;

        mInflater = LayoutInflater.from(mActivity);

        mUtils = PhoneInformationUtil.getInstance(at);
        // The width of a full progress bar (ratio 1): the screen width less 84dp, e.g. 1080 − 252
        // = 828 px if 84dp converts to 252 px.
        mRatioWidth = mUtils.getScreenW() - DipUtils.dip2px(mActivity, 84);
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();
        inputMethodManager = ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GetIDGoodsInfoEntity info = mList.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.idgoods_list_item, null);
            holder.goodspic_imageview = (ImageView) convertView.findViewById(R.id.goodspic_imageview);
            holder.ratiobg_imageview = (ImageView) convertView.findViewById(R.id.ratiobg_imageview);
            holder.ratio_imageview = (ImageView) convertView.findViewById(R.id.ratio_imageview);
            holder.label_lin = (LinearLayout) convertView.findViewById(R.id.label_lin);
            holder.goodsname_textview = (TextView) convertView.findViewById(R.id.goodsname_textview);
            holder.total_textview = (TextView) convertView.findViewById(R.id.total_textview);
            holder.times_tv = (TextView) convertView.findViewById(R.id.times_tv);
            holder.difference_textview = (TextView) convertView.findViewById(R.id.difference_textview);
            holder.add_tag_iv = (ImageView) convertView.findViewById(R.id.add_tag_iv);
            holder.ensure_buy_layout = (RelativeLayout) convertView.findViewById(R.id.ensure_buy_layout);
            holder.num_et = (EditText) convertView.findViewById(R.id.num_et);
            holder.join_tv = (TextView) convertView.findViewById(R.id.join_tv);
            holder.buyall_tv = (TextView) convertView.findViewById(R.id.buyall_tv);
            holder.item_root_lin = (LinearLayout) convertView.findViewById(R.id.item_root_lin);
            holder.subtract_imageview = (ImageView) convertView.findViewById(R.id.subtract_imageview);
            holder.add_imageview = (ImageView) convertView.findViewById(R.id.add_imageview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // New listeners are built on every bind because a recycled holder may have shown another
        // record, and each listener must act on the record now at this position.
        final MyTextChangeListener edTextChangeListener = new MyTextChangeListener(info, holder, position);
        final MyTouchListener myTouchListener = new MyTouchListener(holder, info);
        final MyOnClickListener mOnClickListener = new MyOnClickListener(holder, info);
        // 先去掉旧的TextWatcher
        holder.num_et.removeTextChangedListener((MyTextChangeListener) holder.num_et.getTag());
        // 重新添加TextWatcher
        holder.num_et.addTextChangedListener(edTextChangeListener);
        // Storing the watcher in the tag lets the next bind remove it; otherwise a reused field
        // would keep updating earlier records' counts as well.
        holder.num_et.setTag(edTextChangeListener);

        // The same touch and click listeners are shared by all of the row's controls, and onClick
        // branches on the view id.
        holder.num_et.setOnTouchListener(myTouchListener);
        holder.add_tag_iv.setOnClickListener(mOnClickListener);
        holder.buyall_tv.setOnClickListener(mOnClickListener);
        holder.join_tv.setOnClickListener(mOnClickListener);
        holder.item_root_lin.setOnClickListener(mOnClickListener);
        holder.add_imageview.setOnClickListener(mOnClickListener);
        holder.subtract_imageview.setOnClickListener(mOnClickListener);
        // 商品图片
        if (!TextUtils.isEmpty(info.goodspic)) {
            mImageLoader.displayImage(info.goodspic, holder.goodspic_imageview, mOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    // The src bitmap is cleared so that the loaded picture appears only as the
                    // background, stretched to the view.
                    holder.goodspic_imageview.setImageBitmap(null);
                    holder.goodspic_imageview
                            .setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
        if (!TextUtils.isEmpty(info.goodsname)) {
            holder.goodsname_textview.setText(Html.fromHtml(info.goodsname));
        } else {
            holder.goodsname_textview.setText("");
        }
        if (!TextUtils.isEmpty(info.total)) {
            holder.total_textview.setText(Html.fromHtml(info.total));
        } else {
            holder.total_textview.setText("");
        }
        if (!TextUtils.isEmpty(info.pcount)) {
            // The count is wrapped in parentheses with a leading space, e.g. "5" becomes " (5)".
            holder.times_tv.setText(" (" + info.pcount + ")");
        } else {
            holder.times_tv.setText("");
        }
        if (!TextUtils.isEmpty(info.difference)) {
            holder.difference_textview.setText(Html.fromHtml(info.difference));
        } else {
            holder.difference_textview.setText("");
        }

        // Float.parseFloat throws NumberFormatException on a non-numeric ratio; the catch leaves
        // the bar with the layout params it already had.
        try {
            // 根据比例设置前景条的宽度
            holder.ratio_imageview.setLayoutParams(getRatioParams(info.ratio));
        } catch (NumberFormatException e) {
        }
        // setText runs the watcher attached above, so the shown count is also written to edited
        // and sets the selection state. Example: a new sku gets "10", the watcher stores "10" for
        // it, and it selects join and minus.
        if (edited.containsKey(info.sku)) {
            info.buyCount = edited.get(info.sku);
            holder.num_et.setText(edited.get(info.sku));
        } else {
            info.buyCount = "10";
            holder.num_et.setText(info.buyCount);
        }

        // The cursor is moved to the end of the restored count so that typing appends to it.
        if (!TextUtils.isEmpty(holder.num_et.getText())) {
            holder.num_et.setSelection(holder.num_et.getText().length());
        }
        createLabel(info.slist, info.mycount, holder.label_lin);
        holder.join_tv.setEnabled(true);
        // istail "1" shows buy-all as selected; every other value, including null, clears it,
        // because the row may be reused.
        if ("1".equals(info.istail)) {
            holder.buyall_tv.setSelected(true);
        } else {
            holder.buyall_tv.setSelected(false);
        }
        return convertView;
    }

    /**
     * Rebuilds the label column from scratch, one bordered 48×16dp TextView per state. The list
     * must not be null, and Color.parseColor throws IllegalArgumentException for a bcolor it
     * cannot parse.
     */
    private void createLabel(ArrayList<SnatchTreasureState> slist, String myCount, LinearLayout label_lin) {
        label_lin.removeAllViews();
        int size = slist.size();
        // 初始化添加标签
        for (int i = 0; i < size; i++) {
            SnatchTreasureState entity = slist.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 48),
                    DipUtils.dip2px(mActivity, 16));
            // Only labels before the last get a 4dp bottom gap, so there is no trailing space
            // below the column.
            if (i < size - 1) {
                layoutParams.setMargins(0, 0, 0, DipUtils.dip2px(mActivity, 4));
            }
            // 背景
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DipUtils.dip2px(mActivity, 2));
            // The border is 1 px wide whatever the density, and is coloured from the state's
            // bcolor string.
            drawable.setStroke(1, Color.parseColor(entity.bcolor));
            TextView label_textview = new TextView(mActivity);
            label_textview.setText(Html.fromHtml(entity.content));
            label_textview.setGravity(Gravity.CENTER);
            label_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
            label_textview.setTextSize(10);
            label_textview.setBackgroundDrawable(drawable);
            label_lin.addView(label_textview, layoutParams);
        }
    }

    /**
     * Field initializers run before the constructor body, so this 0 is overwritten by the value
     * computed in the constructor.
     */
    private int mRatioWidth = 0;

    /**
     * 配置进度条
     */
    public RelativeLayout.LayoutParams getRatioParams(String ratio) {
        // 获取进度的宽度

        int width = (int) (mRatioWidth * Float.parseFloat(ratio));
        int height = DipUtils.dip2px(mActivity, 16);
        // The cast truncates, and widths in (0, height] are raised to the height so that small
        // progress stays visible. Example: with mRatioWidth 828, ratio "0.01" gives 8, which is
        // raised to the height, while "0.5" gives 414. A width of 0 stays 0.
        if (0 < width && width <= height) {
            width = height;
        }
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Maps sku to the last count text, so an entry survives row recycling; only clearEdited(true)
     * empties it.
     */
    private HashMap<String, String> edited = new HashMap<>();

    /**
     * Keeps the record's buyCount, the edited map and the row's selection state in step with the
     * count field.
     */
    class MyTextChangeListener implements TextWatcher {
        private GetIDGoodsInfoEntity mEntity;
        int position;
        ViewHolder viewHolder;

        public MyTextChangeListener(GetIDGoodsInfoEntity entity, ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.mEntity = entity;
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A positive numeric count is stored and selects join and minus. Anything else, such
            // as "", "0" or "abc", stores "0" and clears them, while the field itself keeps the
            // typed text.
            mEntity.buyCount = s.toString();
            if (CommonData.isNumeric(mEntity.buyCount) && (Integer.valueOf(mEntity.buyCount) > 0)) {
                edited.put(mEntity.sku, mEntity.buyCount);
                viewHolder.join_tv.setSelected(true);
                viewHolder.subtract_imageview.setSelected(true);
                viewHolder.num_et.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
            } else {
                edited.put(mEntity.sku, "0");
                mEntity.buyCount = "0";
                viewHolder.join_tv.setSelected(false);
                viewHolder.subtract_imageview.setSelected(false);
                viewHolder.num_et.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
            }
        }
    }

    /**
     * Tracks which row's count field is being pressed and scrolls the list relative to that row
     * when the press ends.
     */
    class MyTouchListener implements View.OnTouchListener {
        private ViewHolder viewHolder;
        private GetIDGoodsInfoEntity mEntity;

        MyTouchListener(ViewHolder rootview, GetIDGoodsInfoEntity entity) {
            this.viewHolder = rootview;
            this.mEntity = entity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // indexOf finds the first element equal to this record. Returning false lets
                    // the EditText still handle the touch for its cursor and keyboard, while a
                    // down on any other view is consumed.
                    if (v.getId() == viewHolder.num_et.getId()) {
                        down_position = mList.indexOf(mEntity);
                        last_donw_position = viewHolder.num_et;
                        viewHolder.num_et.requestFocus();
                        return false;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (v.getId() == R.id.num_et) {
                        // 点击输入栏，按条目底部位置滚动列表
                        int[] location = new int[2];
                        viewHolder.item_root_lin.getLocationOnScreen(location);
                        // The row's bottom edge in screen coordinates goes to the callback, e.g. a
                        // top at y=900 plus a height of 200 gives 1100.
                        mJoinSnatchTreasureCallBack.smoothScroll(location[1] + viewHolder.item_root_lin.getHeight());
                    }
                    return false;
            }
            return false;
        }
    }

    private InputMethodManager inputMethodManager;

    /**
     * Routes each row control to its action by view id, using the record and holder captured when
     * the row was bound.
     */
    class MyOnClickListener implements View.OnClickListener {
        private GetIDGoodsInfoEntity mEntity;
        private int[] location;
        private ViewHolder viewHolder;

        MyOnClickListener(ViewHolder rootview, GetIDGoodsInfoEntity entity) {
            this.viewHolder = rootview;
            this.mEntity = entity;
        }

        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.item_root_lin:
                    // putExtra only compiles because the entity is Serializable or Parcelable, and
                    // the detail screen receives it under "idgoodsinfo".
                    mActivity.startActivity(new Intent(mActivity, UyiIDGoodsInfoActivity.class).putExtra("idgoodsinfo", mEntity));
                    break;
                case R.id.add_tag_iv:
                    break;
                case R.id.subtract_imageview:
                    // Setting the text fires the watcher, so the stepped count also reaches edited
                    // and updates the selection state.
                    viewHolder.num_et.setText(mEntity.minusJcount());
                    break;
                case R.id.add_imageview:
                    viewHolder.num_et.setText(mEntity.addJcount());
                    break;
                case R.id.buyall_tv:
                    if (mJoinSnatchTreasureCallBack != null) {
                        // Buy-all passes true and leaves buyCount as it is.
                        mJoinSnatchTreasureCallBack.immediatelyJoin(mEntity, mList.indexOf(mEntity), true);
                    }
                    break;
                case R.id.join_tv:
                    if (mJoinSnatchTreasureCallBack != null) {
                        // The raw field text is copied first, so a non-numeric entry reaches the
                        // callback as typed rather than as the "0" the watcher stored.
                        mEntity.buyCount = viewHolder.num_et.getText().toString();
                        mJoinSnatchTreasureCallBack.immediatelyJoin(mEntity, mList.indexOf(mEntity), false);
                    }
                    break;
            }
            // Runs after every branch, including the add_tag_iv case, which does nothing else.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    /**
     * Views looked up once per inflated row; the tag carries them to later binds of the same row.
     */
    static class ViewHolder {
        ImageView goodspic_imageview, // 商品图片
                ratiobg_imageview, // 进度bg
                ratio_imageview, // 进度
                add_tag_iv,
                subtract_imageview, // -
                add_imageview; // +

        RelativeLayout ensure_buy_layout;

        TextView goodsname_textview, // 商品名称
                total_textview, times_tv,
                buyall_tv, // 全仓买
                difference_textview, join_tv; // 立即参与

        EditText num_et;

        LinearLayout item_root_lin, label_lin;
    }

    /**
     * Clearing the previously pressed field's focus before the index is replaced keeps the old
     * field from holding focus against the new position.
     */
    public void setDown_position(int down_position) {
        if (last_donw_position != null) {
            last_donw_position.clearFocus();
        }
        this.down_position = down_position;
    }

    public int getDownPosition() {
        return down_position;
    }

    private GetIDGoodsInfoEntity down_idGoodsinfo;

    /**
     * Only a true argument empties the map; after that, rebound rows fall back to the default
     * count "10".
     */
    public void clearEdited(boolean isGuesureReflash) {
        if (isGuesureReflash) {
            edited.clear();
        }
    }

}
