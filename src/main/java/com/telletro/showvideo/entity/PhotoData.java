package com.telletro.showvideo.entity;

import android.widget.ImageView;

public class PhotoData {
    /**
     * Both coordinates start at -1, so a value of -1 can mark a position that has not been set
     * yet.
     */
    public int[] locOnScreen = {-1,-1};// 图片的坐标    左上角坐标
    public String b_Url;//大图地址
    public String s_Url; // 小图地址
    /**
     * Width and height default to 0 until assigned.
     */
    public int width = 0,height = 0;//图片的长宽
    public ImageView.ScaleType scaleType; //图片的ScaleType
}
