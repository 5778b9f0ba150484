package com.telletro.showvideo.richtext;

/**
 * GlideResourceDrawable for the picture at one url.
 */
public class UyiUrlGlideDrawable extends GlideResourceDrawable {

    private final String mUrl;

    public UyiUrlGlideDrawable(String url) {
        mUrl = url;
    }
}
