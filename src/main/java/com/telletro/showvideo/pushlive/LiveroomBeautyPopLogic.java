/*
 * Builds and drives a bottom popup of beauty controls for the live room: one 0–100 seek bar, a
 * skin group and a face-shape group of items, a horizontal filter list, and a navigation group
 * that shows one panel at a time. Each item's value is kept per view id in BeautyParameterModel.
 * Slider moves and item selections write or read that value and forward it, with the item id, to
 * FunctionListener.beauty. The filter choice is saved as an index in shared preferences and
 * applied by key. Views are inflated once, on the first showPopupWindow call, and
 * FunctionPopLinsener hears when the popup opens and closes.
 */
package com.telletro.showvideo.pushlive;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.module.IFaceBeautyModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.beauty.BeautyParameterModel;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.BeautyNavigatGroup;
import com.telletro.showvideo.view.BeautySelectGroup;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.HorizontalPickerView;

/**
 * Extends View and is built with the Activity as its Context; the popup's content is mRootView,
 * which is inflated separately.
 */
public class LiveroomBeautyPopLogic extends View {

    private View mRootView;
    private Activity mActivity;
    private HorizontalPickerView mFilterPicker;
    private SeekBar beauty_seekbar;
    private BeautySelectGroup beauty_group_skin_beauty,beauty_group_face_shape;
    private BeautyNavigatGroup beauty_navigat_group;

    private PopupWindow mPopupWindow;
    private FunctionListener mListener;
    private FunctionPopLinsener mFunctionPopLinsener;
    /**
     * The three filter arrays are read by the same filter position: initFliter builds one row per
     * title and takes its image at that index, and a click looks up the key at that index.
     */
    public  int[] fliter_images;//滤镜图片
    public String[] fliter_title;//滤镜文字
    public String[] fliter_key;//滤镜key
    public LinearLayout filter_lin;

    /**
     * Index into the filter arrays and into filter_lin's children; initFliter loads it from
     * preferences, and a filter click moves it and saves it back.
     */
    private int currentFilterPosition=0;//当前滤镜位置

    public LiveroomBeautyPopLogic(Activity at,FunctionListener listener,FunctionPopLinsener functionPopLinsener) {
        super(at);
        mActivity =at;
        mListener = listener;
        mFunctionPopLinsener =functionPopLinsener;


        fliter_title=at.getResources().getStringArray(R.array.fliter_title);
        fliter_key = mActivity.getResources().getStringArray(R.array.fliter_key);
        TypedArray typedArray = mActivity.getResources().obtainTypedArray(R.array.fliter_images);
        if (typedArray != null) {
            int len = typedArray.length();
            fliter_images = new int[len];
            for (int i = 0; i < fliter_images.length; i++) {

                fliter_images[i] = typedArray.getResourceId(i, 0);
            }

        }
    }
    private float numbersun=0;//数值
    /**
     * On the first call, inflates the layout, wires all controls and creates a full-width popup at
     * the bottom of the screen. Later calls show the same window again, so earlier selections and
     * the slider position stay. The renderer's beauty module is then fetched and the pop listener
     * is told the popup is visible. Any exception is printed and swallowed, so a failure before
     * the last step leaves the listener unnotified.
     */
    public void showPopupWindow(FURenderer furenderer) {
        try {
            mFURenderer = furenderer;
            if (mPopupWindow ==null) {
                mRootView = mActivity.getLayoutInflater().inflate(R.layout.liveroom_beauty_pop, null);
                setCurrentView(mRootView);
                mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dip2px(mActivity,174));
                mPopupWindow.setFocusable(true);
                mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);//PopupWindow设置动画
                // A non-null background is set so the focusable popup can close on an outside
                // touch or the back key on older Android versions.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Pairs with showBeautyPop(true) below, so the listener sees false
                        // whenever the popup is dismissed.
                        mFunctionPopLinsener.showBeautyPop(false);
                    }
                });
            } else {
                mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
            }

            mIFaceBeautyModule = mFURenderer.getFaceBeautyModule();
            mFunctionPopLinsener.showBeautyPop(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each init finds its views and attaches listeners. The listeners read fields set by the other
     * inits: the seek bar listener reads beauty_navigat_group, and the navigation listener reads
     * both groups and mFilterPicker. All five must therefore run before the popup can take
     * touches.
     */
    private void setCurrentView(View view) {
        initSeekBar(view);
        initSkin(view);
        initface(view);
        initFliter(view);
        initNavigatGroup(view);

    }
    private void initSkin(View view){
        beauty_group_skin_beauty = view.findViewById(R.id.beauty_group_skin_beauty_);
        // Selecting a skin item moves the bar to that item's stored value and re-sends the same
        // value to the listener, so the preview reflects it without a drag.
        beauty_group_skin_beauty.setOnSelectBeaytyItem(new OnSelectBeaytyItem() {
            @Override
            public void selectid(int id) {
                seekToSeekBar(id);
                onChangeFaceBeautyLevel(id);
            }
        });
    }

    private void initface(View view) {
        beauty_group_face_shape = view.findViewById(R.id.beauty_group_face_shape_);
        // Same as the skin group: sync the bar to the chosen face-shape item, then re-apply its
        // stored value.
        beauty_group_face_shape.setOnSelectBeaytyItem(new OnSelectBeaytyItem() {
            @Override
            public void selectid(int id) {
                seekToSeekBar(id);
                onChangeFaceBeautyLevel(id);
            }
        });

    }


    private void initNavigatGroup(View view) {
        beauty_navigat_group = view.findViewById(R.id.beauty_navigat_group);
        beauty_navigat_group.setOnSelectBeaytyItem(new OnSelectBeaytyItem() {
            @Override
            public void selectid(int id) {
                // 先隐藏所有分组和滤镜选择器
                beauty_group_face_shape.setVisibility(View.GONE);
                beauty_group_skin_beauty.setVisibility(View.GONE);
                mFilterPicker.setVisibility(View.GONE);

                // Skin and face tabs re-sync the bar to the item already selected in that group,
                // since one bar is shared by both groups. The filter tab hides the bar because
                // filters take no slider value here. An id matching no tab leaves all three panels
                // hidden and the bar as it was.
                if (id == R.id.beauty_radio_skin_bt) {
                    seekToSeekBar(beauty_group_skin_beauty.getCurrentSelectViewId());
                    beauty_seekbar.setVisibility(View.VISIBLE);
                    beauty_group_skin_beauty.setVisibility(View.VISIBLE);
                } else if (id == R.id.beauty_radio_face_bt) {
                    seekToSeekBar(beauty_group_face_shape.getCurrentSelectViewId());
                    beauty_seekbar.setVisibility(View.VISIBLE);
                    beauty_group_face_shape.setVisibility(View.VISIBLE);
                }else if (id == R.id.beauty_radio_fliter_bt) {
                    beauty_seekbar.setVisibility(View.GONE);
                    mFilterPicker.setVisibility(View.VISIBLE);

                }
            }
        });


    }
    private  void initSeekBar(View view) {
        beauty_seekbar = (SeekBar) view.findViewById(R.id.beauty_seekbar);
        beauty_seekbar.setThumbOffset(0);
        beauty_seekbar.setPadding(0, 0, 0, 0);

        beauty_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The setProgress call in seekToSeekBar also lands here; returning keeps a
                // programmatic move from writing a truncated value back into BeautyParameterModel.
                if (!fromUser) {
                    // 代码进行设置的，不是用户拖动的，不作响应
                    return;
                }

                // Blur, color and red levels in the skin group use a ratio of 2, so the 0–100 bar
                // spans 0–2; every other item spans 0–1. For example, progress 50 gives 50*2/100 =
                // 1.0 for blur but 0.5 for eye brightening.
                float ratio=1;

                int overId = beauty_navigat_group.getCurrentSelectViewId();//上一级选中的导航项
                if (overId == R.id.beauty_radio_skin_bt) {
                    int id = beauty_group_skin_beauty.getCurrentSelectViewId();//当前对应滑动条的对象
                    if (id == R.id.beauty_box_blur_level ) {
                        ratio  = 2 * 1.0f;
                    }else if (id == R.id.beauty_box_color_level   ) {
                        ratio  =   2 * 1.0f;
                    } else if (id == R.id.beauty_box_red_level) {
                       ratio  =   2 * 1.0f;
                    }else{
                        ratio  =   1 * 1.0f;
                    }
                }else if (overId == R.id.beauty_radio_face_bt) {
                    int id = beauty_group_face_shape.getCurrentSelectViewId();
                    ratio  =   1 * 1.0f;
                }else{
                    ratio  =   1 * 1.0f;
                }

                float value = (float)  progress*ratio ;
                value=  value/100;

                // The value is stored before onChangeFaceBeautyLevel runs, because that method
                // reads it back from BeautyParameterModel to forward it; on any other tab nothing
                // is stored.
                if (overId == R.id.beauty_radio_skin_bt) {
                    int id = beauty_group_skin_beauty.getCurrentSelectViewId();
                    BeautyParameterModel.setValue(mActivity,id,value);
                    onChangeFaceBeautyLevel(id);
                }else if (overId == R.id.beauty_radio_face_bt) {
                    int id = beauty_group_face_shape.getCurrentSelectViewId();
                    BeautyParameterModel.setValue(mActivity,id,value);
                    onChangeFaceBeautyLevel(id);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the slider to SensorsDataAutoTrackHelper as a click once the drag ends.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // Gives the bar a max of 100 and the stored color level before any group item is chosen.
        seekToSeekBar(R.id.beauty_box_color_level);
    }

    /**
     * 初始化滤镜列表
     * @param view
     */
    private  void initFliter(View view) {
        // The filter index is stored as a float under this key and cast back to int.
        SharePreferenceSave mSharePreference = SharePreferenceSave.getInstance(mActivity);
        currentFilterPosition=(int)mSharePreference.getFloatSharePreference("filterValue_v6.9", 0);
        mFilterPicker = view.findViewById(R.id.filterPicker);
        filter_lin = view.findViewById(R.id.filter_lin);
        // Builds one row per title, tagging its cover with the row index; with no titles the list
        // stays empty.
        if (fliter_title!=null &&fliter_title.length>0) {
            for (int i=0;i<fliter_title.length;i++) {
                View filter_view = LayoutInflater.from(mActivity).inflate(R.layout.layout_beauty_filter, null);

                CircleImageView filterPortrait = (CircleImageView) filter_view.findViewById(R.id.beauty_img);
                CircleImageView filterCover = (CircleImageView) filter_view.findViewById(R.id.beauty_cover_img);
                TextView filterName = (TextView) filter_view.findViewById(R.id.beauty_text);
                filterPortrait.setImageResource(fliter_images[i]);
                filterName.setText(fliter_title[i]);

                filterCover.setTag(i);
                filter_view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the cover and selection of the row at the old index (if that row
                        // exists), then takes the new index from the clicked cover's tag.
                        v.setSelected(true);
                        filterCover.setVisibility(VISIBLE);
                        if (filter_lin != null &&filter_lin.getChildCount()>currentFilterPosition) {
                            View old_view = filter_lin.getChildAt(currentFilterPosition);
                            View old_cover= old_view.findViewById(R.id.beauty_cover_img);
                            old_cover.setVisibility(View.GONE);
                            old_view.setSelected(false);
                        }
                        currentFilterPosition=(int)filterCover.getTag();

                        // Saving and applying happen only when a listener is set. The filter is
                        // sent with a fixed intensity of 0.4 and its key, not the stored slider
                        // value.
                        if(mListener!=null){
                            filterCover.setVisibility(VISIBLE);
                            mSharePreference.saveOnlyFloatParameters("filterValue_v6.9",currentFilterPosition);
                            BeautyParameterModel.setFilter(mActivity,fliter_key[currentFilterPosition]);
                            mListener.beauty( R.id.beauty_radio_beauty_filter,0.4f, fliter_key[currentFilterPosition]);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Restores the saved choice; a saved index beyond the list selects no row.
                if ( i == currentFilterPosition) {

                    filter_view.setSelected(true);
                    filterCover.setVisibility(VISIBLE);
                }

                filter_lin.addView(filter_view);
            }
        }
    }
    /**
     * An id of -1 is ignored; otherwise the bar is moved to the item's stored value on a 0–100
     * scale.
     */
    private  void seekToSeekBar(int id) {
        if (id == -1) {
            return;
        }
        seekToSeekBar(BeautyParameterModel.getValue(mActivity,id), 100, id);

    }

    /**
     * Inverse of the drag mapping: for blur, color and red, value/0.02 equals value*50, which
     * matches the ratio-2 mapping only when max is 100, as the shown caller passes. Example: blur
     * 1.0 gives progress 50, and eye brightening 0.6 gives 0.6*100 = 60. The int cast truncates
     * fractional progress.
     */
    private  void seekToSeekBar(float faceBeautyLevel, int max, int id) {
        beauty_seekbar.setMax(max);
        if (id == R.id.beauty_box_blur_level) {
                beauty_seekbar.setProgress((int) (faceBeautyLevel / 0.02f));

        } else if (id == R.id.beauty_box_color_level
                || id == R.id.beauty_box_red_level ) {
                beauty_seekbar.setProgress((int) (faceBeautyLevel / 0.02f));
        } else {
            // 0~1
            beauty_seekbar.setProgress((int) (faceBeautyLevel * max));
        }
    }

    /**
     * Every listed item id forwards the same triple: the id, its value read back from
     * BeautyParameterModel, and an empty message. Ids not listed, and -1, send nothing, and
     * nothing is sent without a listener.
     */
    private void onChangeFaceBeautyLevel(int id) {
        if (id == -1) {
            return;
        }
        if (id == R.id.beauty_box_blur_level  ) {//磨皮
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }

        } else if (id == R.id.beauty_box_color_level   ) {//美白
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        }else if (id == R.id.beauty_radio_beauty_filter) {
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        }else if (id == R.id.beauty_box_red_level) {
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        }else if (id == R.id.beauty_box_eye_bright){
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        }else if (id == R.id.beauty_box_tooth_whiten){
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        }else if (id == R.id.beauty_box_circles){
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        }else if (id == R.id.beauty_box_wrinkle){
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        }else if (id == R.id.beauty_box_eye_enlarge) {//大眼
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }

        }else if (id == R.id.beauty_box_cheek_thinning) {//瘦脸
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        }else if (id == R.id.beauty_box_intensity_v) {//V脸
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_narrow) {//窄脸
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_little) {//小脸
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_open_eyes) {//开眼角
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_distance) {//眼睛距离
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_angle) {//眼睛角度
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_proboscis) {//鼻子长度
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_shrinking) {//缩人中
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_smile) {//微笑
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_chin) {//下巴
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_forehead) {//额头
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_nose) {//鼻子
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        } else if (id == R.id.beauty_box_intensity_mouth) {//嘴型
            if(mListener!=null){
                mListener.beauty(id ,BeautyParameterModel.getValue(mActivity,id),"");
            }
        }
    }



    /**
     * Callback from the beauty group views, passing the id of the view that was selected.
     */
    public interface OnSelectBeaytyItem {
        void selectid(int id);
    }
    /**
     * Told true after the popup is shown and false when it is dismissed.
     */
    public interface FunctionPopLinsener {
        void showBeautyPop(boolean isVisible);
    }
    //FaceUnity相关
    private FURenderer mFURenderer;
    /**
     * Refreshed from the renderer on each showPopupWindow call.
     */
    private IFaceBeautyModule mIFaceBeautyModule;

    /**
     * beauty receives a control id, a value and a filter key; non-filter calls here pass an empty
     * string.
     */
    public  interface FunctionListener {
        FURenderer getFURenderer();
        void flip();
        void beauty(int id, float value,String messgae);
    }
}
