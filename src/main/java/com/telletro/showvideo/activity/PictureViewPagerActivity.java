/*
 * Full-screen pager for a set of pictures passed in the launching intent. "pic" holds the full
 * pictures, the optional "spic" holds smaller ones at matching indices, and "position" sets the
 * page to open on. A missing or empty "pic" list shows an error toast and closes the activity.
 * Each page is a PictureViewFragment built from a bundle holding that index's entries, and a dot
 * indicator follows the pager.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;
import com.rd.draw.data.RtlMode;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.fragment.PictureViewFragment;

import java.util.ArrayList;

public class PictureViewPagerActivity extends FragmentActivity {


	private ArrayList<String> mPictureList;
	private ArrayList<String> mSmallPictures;

	private int mPosition=0;
	private ViewPager mPager;
	/**
	 * Static, so it is shared by all instances; it stays -1 until an instance is created with
	 * extras. It holds the opening page only, because page swipes do not update it here.
	 */
	public static int mDownLoadPosition=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏显示，隐藏状态栏
		setContentView(R.layout.activity_pictureviewpager);
		Bundle extras = getIntent().getExtras();
		if (extras!=null){
			mPictureList=(ArrayList<String>) extras.get("pic");
			mSmallPictures = (ArrayList<String>) extras.get("spic");
			mPosition=extras.getInt("position");
			mDownLoadPosition=mPosition;
		}
		if(mPictureList==null||(mPictureList!=null&&mPictureList.size()<=0)){
			MyDialog.getInstance().getToast(this, getString(R.string.error_res_exception));
			finish();
			return;
		}


		mPager = (ViewPager)findViewById(R.id.pager);
		// Gap between pages is 15dp converted to pixels; for example, density 3.0 gives 45 px.
		mPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
		MyPagerAdapter mMyPagerAdapter=new MyPagerAdapter(getSupportFragmentManager(), mPictureList);

		mPager.setAdapter(mMyPagerAdapter);
		mPager.setCurrentItem(mPosition);
		// A limit equal to the picture count keeps every page fragment alive once it is created;
		// for example, 10 pictures keep up to 10 fragments in memory.
		mPager.setOffscreenPageLimit(mPictureList.size());

		PageIndicatorView pageIndicatorView=(PageIndicatorView) findViewById(R.id.pageIndicatorView);
		pageIndicatorView.setViewPager(mPager);
		pageIndicatorView.setAnimationType(AnimationType.SLIDE);
		pageIndicatorView.setOrientation(Orientation.HORIZONTAL);
		pageIndicatorView.setRtlMode(RtlMode.Off);
		pageIndicatorView.setInteractiveAnimation(false);
		pageIndicatorView.setAutoVisibility(true);
		pageIndicatorView.setRadius(4);
		pageIndicatorView.setPadding(8);
		pageIndicatorView.setUnselectedColor(getResources().getColor(R.color.ue_color_4d4d4d));
		pageIndicatorView.setSelectedColor(getResources().getColor(R.color.white));

	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<String> lists;

		public MyPagerAdapter(FragmentManager fm,ArrayList<String> lists) {
			super(fm);
			this.lists=lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}


		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		/**
		 * Reads the activity's mPictureList and mSmallPictures rather than lists. If "spic" is
		 * shorter, get throws and the empty catch drops the rest: with 3 pictures and 2 small
		 * ones, page 2 gets "pic" but neither "spic" nor "position".
		 */
		@Override
		public Fragment getItem(int position) {

			Bundle bundle=new Bundle();
			try {
				if(mPictureList!=null){
					bundle.putString("pic", mPictureList.get(position));
				}else{
					bundle.putString("pic", "");
				}
				if(mSmallPictures!=null){
					bundle.putString("spic", mSmallPictures.get(position));
				}
				bundle.putInt("position", position);
			} catch (Exception e) {
			}
			PictureViewFragment mPictureViewFragment=new PictureViewFragment();
			return mPictureViewFragment.getInstance(bundle);
		}
	}

}
