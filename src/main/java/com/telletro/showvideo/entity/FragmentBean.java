/*
 * Bundles a Fragment with the views and display data that belong to it. The data are a type
 * string, a TextView, an ImageView, an optional LottieAnimationView, an image given either as an
 * int or as a URL string, a tottieName string and an optional color string. The five constructors
 * each fill a different subset of fields and leave the rest at Java defaults. Getters and setters
 * read or replace any field later. Nothing is copied or checked, so the bean holds the same
 * fragment and view references the caller passed in.
 */
package com.telletro.showvideo.entity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

/**
 * fragment的bean
 */
public class FragmentBean {
    private Fragment fragment;
    private String type;
    private ImageView imageView;
    private TextView textView;
    /**
     * Every constructor sets exactly one of image and image_url. The other keeps 0 or null, so a
     * reader has to check which one was given.
     */
    private int image;
    private String tottieName;
    private String image_url;
    private LottieAnimationView lottieAnimationView;
    private String color;

    /**
     * Differs from the next constructor only in the type of the fifth parameter: an int argument
     * selects this one, and a String or null selects the URL form. lottieAnimationView and color
     * stay null here.
     */
    public FragmentBean(Fragment fragment, String type, TextView textView, ImageView imageView, int image, String tottieName) {
        this.fragment = fragment;
        this.type = type;
        this.image = image;
        this.tottieName = tottieName;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * URL form of the first constructor, so image stays 0 and lottieAnimationView and color stay
     * null.
     */
    public FragmentBean(Fragment fragment, String type, TextView textView, ImageView imageView, String url, String tottieName) {
        this.fragment = fragment;
        this.type = type;
        this.image_url = url;
        this.tottieName = tottieName;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Same as the first constructor, but it also stores the LottieAnimationView.
     */
    public FragmentBean(Fragment fragment, String type, TextView textView, ImageView imageView, LottieAnimationView lottieAnimationView, int image,String tottieName) {
        this.fragment= fragment;
        this.type = type;
        this.image = image;
        this.tottieName = tottieName;
        this.imageView = imageView;
        this.lottieAnimationView = lottieAnimationView;
        this.textView = textView;
    }

    /**
     * URL form with a LottieAnimationView. image stays 0 and color stays null.
     */
    public FragmentBean(Fragment fragment, String type, TextView textView, ImageView imageView, LottieAnimationView lottieAnimationView, String image_url, String tottieName) {
        this.fragment= fragment;
        this.type = type;
        this.image_url = image_url;
        this.tottieName = tottieName;
        this.imageView = imageView;
        this.lottieAnimationView = lottieAnimationView;
        this.textView = textView;
    }

    /**
     * The only constructor that sets color. With every other constructor, color stays null until
     * setColor is called.
     */
    public FragmentBean(Fragment fragment, String type, TextView textView, ImageView imageView, LottieAnimationView lottieAnimationView, String image_url, String tottieName,String color) {
        this.fragment= fragment;
        this.type = type;
        this.image_url = image_url;
        this.tottieName = tottieName;
        this.imageView = imageView;
        this.lottieAnimationView = lottieAnimationView;
        this.textView = textView;
        this.color=color;
    }


    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTottieName() {
        return tottieName;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setTottieName(String tottieName) {
        this.tottieName = tottieName;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LottieAnimationView getLottieAnimationView() {
        return lottieAnimationView;
    }

    public void setLottieAnimationView(LottieAnimationView lottieAnimationView) {
        this.lottieAnimationView = lottieAnimationView;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
