package com.telletro.showvideo.activity;
// TEMPORARY test scaffold (not submitted)
public class UyiAGChattingActivity extends android.app.Activity {}
