/*
 * Drives a bottom tab bar: it attaches every FragmentBean's fragment to one container, then on
 * each selection shows the chosen fragment and hides the others. At the same time it restyles each
 * tab's label, icon image and Lottie view. The constructor adds all fragments in one transaction
 * and calls setFragment(0); after that the host calls setFragment with the tapped index and can
 * read it back through getIndex. setFragment also sets the status bar through setBarColor, using
 * the configured color only on the first tab. Label colors go through Color.parseColor, so both
 * font color strings must be valid color strings or it throws IllegalArgumentException.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.entity.FragmentBean;
import com.telletro.showvideo.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter {

    private List<FragmentBean> mFragmentList = new ArrayList<FragmentBean>();
    private Activity mActivity;
    FragmentManager mFm = null;
    /**
     * Returned by getIndex; setFragment does not range-check it, and an index matching no tab
     * leaves every fragment hidden.
     */
    private int mIndex = 0 ;//底部页面索引
    private String mFontcolor;//字体颜色
    private String mSfontcolor;//选中字体颜色
    /**
     * Used only when tab 0 is selected; if it is empty, the topbar resource color is used there as
     * well.
     */
    private String mStatusBarColor;
    /**
     * setBarColor passes the inverse of this flag to StatusBarUtil as its last argument.
     */
    private boolean isNightMode;

    public FragmentAdapter(Activity at,List<FragmentBean> mFragmentList,int layout_id,FragmentManager fm ,String statusBarColor,String fontcolor,String sfontcolor,boolean isNightMode){
        this.mFragmentList = mFragmentList;
        this.mActivity = at;
        this.mFm = fm ;
        // One transaction adds every fragment to the container layout_id in list order; it is
        // committed only at the end of the constructor.
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        for(int i =0; i<mFragmentList.size(); i++){
            fragmentTransaction.add(layout_id,mFragmentList.get(i).getFragment());

        }

        mFontcolor = fontcolor;
        mSfontcolor = sfontcolor;
        mStatusBarColor = statusBarColor;

        this.isNightMode = isNightMode;


        // Runs before the add transaction above is committed; setFragment commits its own show and
        // hide transactions, one per tab.
        setFragment(0);//初始化第一个页面
        fragmentTransaction.commit();

    }


    /**
     * Opens one transaction per tab, shows the fragment at idx, hides every other one and commits
     * each with commitAllowingStateLoss, which does not throw after the activity state is saved.
     * Example with three tabs and idx 1: tab 1 is shown with the selected font color and its
     * animation, tabs 0 and 2 are hidden with the normal font color and static icons, and the
     * status bar gets the topbar resource color because idx is not 0.
     */
    public void setFragment(int idx){

        mIndex = idx;

        for(int i =0; i<mFragmentList.size(); i++){
            FragmentTransaction fragmentTransaction = mFm.beginTransaction();
            if(idx == i){
                fragmentTransaction.show(mFragmentList.get(i).getFragment());
                mFragmentList.get(i).getTextView().setTextColor(Color.parseColor(mSfontcolor));
                mFragmentList.get(i).getLottieAnimationView().setVisibility(View.VISIBLE);
                mFragmentList.get(i).getImageView().setVisibility(View.INVISIBLE);

                // Only tab 0 with a non-empty mStatusBarColor gets that color; every other case
                // falls back to the topbar resource color.
                if (idx == 0){
                    if (TextUtils.isEmpty(mStatusBarColor)){
                        setBarColor(mStatusBarColor,false);
                    }else{
                        setBarColor(mStatusBarColor,true);
                    }
                }else{
                    setBarColor(mStatusBarColor,false);
                }

                // Type "1" loads the Lottie animation named by getTottieName through setAnimation.
                // Other types choose by the name's extension: ".png" is loaded into the ImageView
                // by Glide (white on error) with the Lottie view gone, and ".json" is loaded as a
                // Lottie animation from a URL.
                if( "1".equals(mFragmentList.get(i).getType())){
                    mFragmentList.get(i).getLottieAnimationView().setAnimation(mFragmentList.get(i).getTottieName());
                    mFragmentList.get(i).getLottieAnimationView().playAnimation();

                }else if( mFragmentList.get(i).getTottieName().contains(".png")){
                    mFragmentList.get(i).getImageView().setVisibility(View.VISIBLE);
                    mFragmentList.get(i).getLottieAnimationView().setVisibility(View.GONE);
                    Glide.with(MyApplicationProxy.getInstance().getApplication())
                            .load(mFragmentList.get(i).getTottieName())
                            .error(R.color.white)
                            .into(mFragmentList.get(i).getImageView());

                }else if ( mFragmentList.get(i).getTottieName().contains(".json")){
                    mFragmentList.get(i).getLottieAnimationView().setAnimationFromUrl(mFragmentList.get(i).getTottieName());
                    // A failed URL load only prints the stack trace.
                    mFragmentList.get(i).getLottieAnimationView().setFailureListener(new LottieListener<Throwable>() {
                        @Override
                        public void onResult(Throwable result) {
                            result.printStackTrace();
                                }
                            });
                    mFragmentList.get(i).getLottieAnimationView().playAnimation();

            }

            }else{
                // Unselected tabs start with the ImageView visible and the Lottie view gone; only
                // a ".json" image_url below switches back to a playing Lottie view.
                mFragmentList.get(i).getImageView().setVisibility(View.VISIBLE);
                mFragmentList.get(i).getLottieAnimationView().setVisibility(View.GONE);
                fragmentTransaction.hide(mFragmentList.get(i).getFragment());
                mFragmentList.get(i).getTextView().setTextColor(Color.parseColor(mFontcolor));

                // Type "1" uses the drawable resource from getImage; other types choose by the
                // extension of image_url, the same way the selected branch does with the Lottie
                // name.
                if ("1".equals(mFragmentList.get(i).getType())) {
                    mFragmentList.get(i).getImageView().setImageResource(mFragmentList.get(i).getImage());
                }else if (mFragmentList.get(i).getImage_url().contains(".png")){
                    Glide.with(MyApplicationProxy.getInstance().getApplication())
                            .load(mFragmentList.get(i).getImage_url())
                            .error(R.color.white)
                            .into(mFragmentList.get(i).getImageView());

                }else if (mFragmentList.get(i).getImage_url().contains(".json")){
                    mFragmentList.get(i).getImageView().setVisibility(View.INVISIBLE);
                    mFragmentList.get(i).getLottieAnimationView().setVisibility(View.VISIBLE);
                    mFragmentList.get(i).getLottieAnimationView().setAnimationFromUrl(mFragmentList.get(i).getImage_url());
                    mFragmentList.get(i).getLottieAnimationView().setFailureListener(new LottieListener<Throwable>() {
                        @Override
                        public void onResult(Throwable result) {
                            result.printStackTrace();
                        }
                    });
                    mFragmentList.get(i).getLottieAnimationView().playAnimation();

                }
            }

            fragmentTransaction.commitAllowingStateLoss();
        }
    }



    /**
     * isAll true applies the parsed statusBarcolor; false ignores that argument and uses
     * ue_daynight_color_topbar from resources.
     */
    public void setBarColor(String statusBarcolor,boolean isAll){
        boolean isNight = !isNightMode;
        if (isAll){
            StatusBarUtil.setStatusBar(mActivity,Color.parseColor(statusBarcolor),isNight);
        }else{
            StatusBarUtil.setStatusBar(mActivity,mActivity.getResources().getColor(R.color.ue_daynight_color_topbar),isNight);
        }
    }


    public int getIndex(){
        return mIndex;
    }

    private void setJson(String url){

    }


}
