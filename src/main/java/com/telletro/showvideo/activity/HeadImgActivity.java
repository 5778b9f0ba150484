package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.adapter.ViewPagerAdapter;
import com.telletro.showvideo.entity.PhotoData;

/**
 * 头像大图预览：显示调用方经 setPhotoDataList 交来的图片，点图片关闭。
 */
public class HeadImgActivity extends Activity {

    public interface TLiveCommonListener {
        void commonCallback(boolean sSuccess);
    }

    private static PhotoData sPhotoData;

    public static void setPhotoDataList(PhotoData photoData) {
        sPhotoData = photoData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sPhotoData == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_headimg);
        ViewPager pager = (ViewPager) findViewById(R.id.headimg_viewpager);
        pager.setAdapter(new ViewPagerAdapter(this, sPhotoData, new TLiveCommonListener() {
            @Override
            public void commonCallback(boolean sSuccess) {
                finish();
            }
        }));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_preview_fade_in, R.anim.anim_preview_fade_out);
    }
}
