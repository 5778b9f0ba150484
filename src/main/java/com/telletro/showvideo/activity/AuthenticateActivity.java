/*
 * Collects an anchor's identity and bank details plus three photos, checks the identity through an
 * Alipay step, and then submits everything to the server. onCreate builds the form and asks the
 * server for any saved record, which either fills the form for editing or fills it and locks it
 * while a review is pending. The submit button sends an identity request of type "1"; a reply
 * carrying a URL opens Alipay, and the isAuthentication flag makes onResume send a type "2"
 * request on return. A success on that second request triggers submitAnchorInfo, which uploads the
 * form and the files listed in bitmapPaths. The photo slot chosen by a click is kept in imageIndex
 * until onActivityResult stores the picked image in that slot.
 */
package com.telletro.showvideo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRq;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRs;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRsKey;
import com.telletro.showvideo.http.entity.AnchorAuthenticateRq;
import com.telletro.showvideo.http.entity.AnchorAuthenticateRs;
import com.telletro.showvideo.http.entity.IdentityRq;
import com.telletro.showvideo.http.entity.IdentityRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.notification.StorageUtil;
import com.telletro.showvideo.pic.UploadImage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

/**
 * Handles its own clicks, so the back button, the three photo views and the submit button all go
 * through onClick, switched on view id.
 */
public class AuthenticateActivity extends UEBaseActivity implements View.OnClickListener{
    private Button leftBtn;
    private TextView titleTextView;
    private EditText anchor_name_et,anchor_identity_code_et,anchor_phone_code_et,anchor_qq_code_et,anchor_raccount_name_et,
            anchor_openning_bank_et,anchor_sub_bank_et,anchor_bank_code_et;
    private ImageView anchor_photo_left_iv,anchor_photo_center_iv,anchor_photo_right_iv;
    private Button submit_btn;
    private TextView nodata;
    /**
     * One request object is reused: submitInfo fills its text fields so checkInfo can validate
     * them, and submitAnchorInfo refills it and sends it.
     */
    private AnchorAuthenticateRq rq = new AnchorAuthenticateRq();
    private IdentityRq identityRq = new IdentityRq();
    /**
     * "1" means an Alipay check was started and not yet answered with a failure; only an identity
     * reply of "0" sets it back to "0".
     */
    private String isAuthentication = "0";

    private ScrollView scollview;
    protected View liveroom_loading_layout;

    private UploadImage mUploadImage ;
    private LoginEntity loginEntity = DB_CommonData.getLoginInfo(null);
    private MyDialog myDialog = new MyDialog();
    /**
     * Slot the next picked image goes into; a photo click sets it just before the gallery opens,
     * and onActivityResult reads it afterwards.
     */
    private ImageIndex imageIndex= ImageIndex.Left;
    public enum ImageIndex{
        Left,Center,Right
    }
    /**
     * Index 0, 1 and 2 match the left, center and right photo views; checkInfo requires all three
     * to be non-empty before any request is sent.
     */
    private String[] bitmapPaths = new String[3];
    /**
     * Side length in pixels of each square photo view and of the thumbnails shown in them, set in
     * initViewData.
     */
    private int imageWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_authenticate);
        initData();
        topInit();
        initView();
        initViewData();

        // Shows the loading layout until the saved record arrives; the form's final state depends
        // on that reply.
        requestAuthenticateInfo();
    }
    private void initData() {
        mUploadImage = new UploadImage(this);
    }
    private void topInit() {
        leftBtn = (Button)findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
        titleTextView = (TextView)findViewById(R.id.topTitle);

        titleTextView.setText(getString(R.string.anchor_authenticate));
        TextPaint tp = titleTextView.getPaint();
        tp.setFakeBoldText(true);

    }
    private void initView() {
        anchor_name_et = (EditText)findViewById(R.id.anchor_name_et);
        anchor_identity_code_et = (EditText)findViewById(R.id.anchor_identity_code_et);
        anchor_phone_code_et = (EditText)findViewById(R.id.anchor_phone_code_et);
        anchor_qq_code_et = (EditText)findViewById(R.id.anchor_qq_code_et);
        anchor_raccount_name_et = (EditText)findViewById(R.id.anchor_raccount_name_et);
        anchor_openning_bank_et = (EditText)findViewById(R.id.anchor_openning_bank_et);
        anchor_sub_bank_et = (EditText)findViewById(R.id.anchor_sub_bank_et);
        anchor_bank_code_et = (EditText)findViewById(R.id.anchor_bank_code_et);
        anchor_photo_center_iv = (ImageView)findViewById(R.id.anchor_photo_center_iv);
        anchor_photo_left_iv = (ImageView)findViewById(R.id.anchor_photo_left_iv);
        anchor_photo_right_iv = (ImageView)findViewById(R.id.anchor_photo_right_iv);
        submit_btn = (Button)findViewById(R.id.submit_btn);
        liveroom_loading_layout=findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) findViewById(R.id.nodata);
        scollview = (ScrollView) findViewById(R.id.scollview);
    }
    private void initViewData(){
        int singlePadding = DipUtils.dip2px(this, 32);
        // Screen width minus four 32dp gaps, split three ways. For example, on a 1080 px wide
        // screen where 32dp becomes 96 px, (1080 - 384) / 3 = 232 px per photo.
        imageWidth = (new PhoneInformationUtil(this).getScreenW() - (4 * singlePadding)) / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) anchor_photo_left_iv.getLayoutParams();
        layoutParams.width = layoutParams.height = imageWidth;
        anchor_photo_left_iv.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) anchor_photo_center_iv.getLayoutParams();
        layoutParams.width = layoutParams.height = imageWidth;
        // Only the center view gets side margins, which provide the two gaps between the three
        // photos.
        layoutParams.setMargins(singlePadding, 0, singlePadding, 0);
        anchor_photo_center_iv.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) anchor_photo_right_iv.getLayoutParams();
        layoutParams.width = layoutParams.height = imageWidth;
        anchor_photo_right_iv.setLayoutParams(layoutParams);
    }
    @Override
    public void onClick(View view) {
        // The photo views and the submit button reach this switch only if the layout attaches this
        // listener to them.
        switch (view.getId()){
            case R.id.leftBtn:{
                // Hides the soft keyboard before finishing so it does not stay open over the
                // previous screen.
                SystemControllerUtil.getInstance(this).shutdownKeybroad(getWindow().getDecorView());
                finish();
                break;}
            case R.id.anchor_photo_left_iv:{
                imageIndex = ImageIndex.Left;
                mUploadImage.openGallery();
                break;}
            case R.id.anchor_photo_center_iv:{
                imageIndex = ImageIndex.Center;
                mUploadImage.openGallery();
                break;}
            case R.id.anchor_photo_right_iv:{
                imageIndex = ImageIndex.Right;
                mUploadImage.openGallery();
                break;}
            // Starts the two-step flow with an identity request of type "1"; the type "2" request
            // is sent later from onResume.
            case R.id.submit_btn:{
                submitInfo("1");
                break;}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Loads the anchor's saved record. No reply or result "0" shows the no-data view, and result
     * "1" shows the form and fills it from the returned key.
     */
    private void requestAuthenticateInfo(){
        loadingResetShow(R.id.liveroom_loading_layout);

        AnchorAuthInfoRq rq = new AnchorAuthInfoRq();
        rq.userid = loginEntity.userid;
        rq.p = loginEntity.password;

        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);
        rq.deviceid = LocalInformation.getUdid(this);
        // The Handler is created on the main thread, so handleMessage can update views directly;
        // the reply arrives as a Parcelable under "result" in the message bundle.
        new HttpMessage(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                AnchorAuthInfoRs response = bundle.getParcelable("result");
                if(response==null){
                    loadingResetShow(R.id.nodata);
                }else {
                    if("0".equals(response.result)){
                        loadingResetShow(R.id.nodata);
                    }else if("1".equals(response.result)){

                        loadingResetShow(R.id.scollview);
                        AnchorAuthInfoRsKey key = response.key;
                        if (key != null) {
                            // A key type other than "0" means a record was already submitted, so
                            // the form is filled read-only. Type "0" fills it editable and saves
                            // the photos to the cache so they can be resubmitted.
                            if (!"0".equals(key.type)) {
                                setAnthorInfo(key, false);
                                setHasSumitSatate();
                            } else {
                                setAnthorInfo(key, true);
                            }
                        }
                    }
                }
            }
        },10161,rq);
    }

    /**
     * Loop counter kept as a field so each Glide callback below can copy its value when the
     * callback object is built.
     */
    private int index = 0;
    /**
     * Copies the text fields of the key into the form and loads up to three photos from their
     * URLs. Each loaded bitmap is cropped to a square thumbnail for display, and its slot path is
     * recorded in bitmapPaths.
     */
    private void setAnthorInfo(final AnchorAuthInfoRsKey key, final boolean isSave) {
        anchor_name_et.setText(key.name);
        anchor_identity_code_et.setText(key.cardid);
        anchor_phone_code_et.setText(key.phone);
        anchor_qq_code_et.setText(key.qq);
        anchor_raccount_name_et.setText(key.rname);
        anchor_openning_bank_et.setText(key.abank);
        anchor_sub_bank_et.setText(key.branchbank);
        anchor_bank_code_et.setText(key.accountbank);

        if (key.piclist != null) {
            for (index = 0; index < key.piclist.size(); index++) {
                Glide.with(this).load(key.piclist.get(index).purl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    // The field initializer runs when the target is created inside the loop, so
                    // each callback keeps its own slot number. Reading index later would give the
                    // value left after the loop ends, because loads finish asynchronously and in
                    // any order.
                    int tempIndex = index;

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Entries beyond the third still load, but only slots 0 to 2 get a path or
                        // a view; any other index leaves path null, so nothing is saved for it.
                        if (!TextUtils.isEmpty(key.piclist.get(tempIndex).purl)) {
                            File externalCacheDir = getExternalCacheDir();
                            if (externalCacheDir != null) {
                                String basePath = externalCacheDir.getAbsolutePath();
                                String path = null;
                                // Center-crops the downloaded bitmap to imageWidth square for the
                                // view; the full-size resource, not the thumbnail, is what gets
                                // written to disk.
                                Bitmap bitmap = ThumbnailUtils.extractThumbnail(resource, imageWidth, imageWidth);
                                if (tempIndex == 0) {
                                    bitmapPaths[0] = path = basePath + "/file_0.jpg";
                                    anchor_photo_left_iv.setImageBitmap(bitmap);
                                } else if (tempIndex == 1) {
                                    bitmapPaths[1] = path = basePath + "/file_1.jpg";
                                    anchor_photo_center_iv.setImageBitmap(bitmap);
                                } else if (tempIndex == 2) {
                                    bitmapPaths[2] = path = basePath + "/file_2.jpg";
                                    anchor_photo_right_iv.setImageBitmap(bitmap);
                                }
                                // Only the editable case writes files. In the read-only case
                                // bitmapPaths still names the cache files, but nothing new is
                                // written there.
                                if (isSave && !TextUtils.isEmpty(path)) {
                                    File recordPic = new File(path);
                                    if (recordPic.exists()) {
                                        // Deletes any previous file first so createNewFile
                                        // succeeds and the old image does not remain under the
                                        // same name.
                                        recordPic.delete();
                                    }
                                    try {
                                        if (recordPic.createNewFile()) {
                                            FileOutputStream fileOutputStream = new FileOutputStream(recordPic);
                                            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
                                            // Writes the full-resolution bitmap as JPEG at quality
                                            // 100 into file_N.jpg, the same names onActivityResult
                                            // uses, so either source can fill a slot.
                                            resource.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                            bos.flush();
                                            bos.close();
                                        }
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Sends an identity request with the entered name and ID number. Type "1" starts verification
     * and type "2" checks its result. The request fields are also copied into rq first, so
     * checkInfo can validate the whole form before anything is sent.
     */
    private void submitInfo(final String type){
        identityRq.userid = loginEntity.userid;
        identityRq.cert_name = anchor_name_et.getText().toString();
        identityRq.cert_no = anchor_identity_code_et.getText().toString();

        rq.name = anchor_name_et.getText().toString();
        rq.cardid = anchor_identity_code_et.getText().toString();
        rq.phone = anchor_phone_code_et.getText().toString();
        rq.qq = anchor_qq_code_et.getText().toString();
        rq.rname = anchor_raccount_name_et.getText().toString();
        rq.abank = anchor_openning_bank_et.getText().toString();
        rq.branchbank = anchor_sub_bank_et.getText().toString();
        rq.accountbank = anchor_bank_code_et.getText().toString();
        identityRq.type = type;
        identityRq.version = UpdataVersionLogic.mCurrentVersion;
        identityRq.channelID = LocalInformation.getChannelId(this);
        identityRq.deviceid = LocalInformation.getUdid(this);

        // Stops here with a toast for the first empty field or missing photo, so no request goes
        // out on an incomplete form.
        if(!checkInfo())return;

        new HttpMessage(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                IdentityRs response = bundle.getParcelable("result");
                if(response==null){
                    loadingResetShow(R.id.nodata);
                }else {
                    // Result "0" shows the server message, returns to the form and clears the
                    // flag, so onResume will not query again.
                    if("0".equals(response.result)){
                        myDialog.getToast(AuthenticateActivity.this,response.msg);
                        loadingResetShow(R.id.scollview);
                        isAuthentication = "0";
                    }else if("1".equals(response.result)){
                        // For a type "2" query, a result of "1" or "2" both go on to the anchor
                        // upload. For type "1", result "1" with a key opens the Alipay flow using
                        // the returned URL.
                        if(type == "2"){
                            loadingResetShow(R.id.scollview);
                            submitAnchorInfo();
                        }else {
                            if(response.key != null){
                                doVerify(response.key.url);
                                // Keeps the loading layout up and sets the flag, so returning from
                                // Alipay triggers the type "2" query in onResume.
                                loadingResetShow(R.id.liveroom_loading_layout);
                                isAuthentication = "1";
                            }
                      }
                    }else if("2".equals(response.result)){
                        if(type == "2"){
                            loadingResetShow(R.id.scollview);
                            submitAnchorInfo();
                        }
                    }
                }
            }
        },10177,identityRq);
    }
    /**
     * Final upload: refills every field of rq, adds credentials and device data, and attaches the
     * three photo paths. It is called only after the identity query succeeds, and on success it
     * shows a toast and closes the screen.
     */
    private void submitAnchorInfo(){
        rq.userid = loginEntity.userid;
        rq.p = loginEntity.password;
        rq.name = anchor_name_et.getText().toString();
        rq.cardid = anchor_identity_code_et.getText().toString();
        rq.phone = anchor_phone_code_et.getText().toString();
        rq.qq = anchor_qq_code_et.getText().toString();
        rq.rname = anchor_raccount_name_et.getText().toString();
        rq.abank = anchor_openning_bank_et.getText().toString();
        rq.branchbank = anchor_sub_bank_et.getText().toString();
        rq.accountbank = anchor_bank_code_et.getText().toString();
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);
        rq.deviceid = LocalInformation.getUdid(this);
        // Cleared before adding, so repeated submissions from the same screen do not pile up old
        // paths.
        rq.filePaths.clear();

        // Adds all three entries in slot order, left, center, right, so the server receives them
        // in that fixed order.
        Collections.addAll(rq.filePaths, bitmapPaths);

        // Checked again because the form may have been edited between the identity query and this
        // upload.
        if(!checkInfo())return;
        myDialog.getProgressDialog(this);
        new HttpMessage(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                AnchorAuthenticateRs response = bundle.getParcelable("result");
                // The progress dialog closes before any branch, so it never stays open after a
                // reply, including a null one.
                myDialog.closeProgressDialog("");
                if(response==null){
                    myDialog.getToast(AuthenticateActivity.this,getString(R.string.system_setting_res_serverrequestfail));
                }else {
                    if("0".equals(response.result)){
                        myDialog.getToast(AuthenticateActivity.this,response.msg);
                    }else if("1".equals(response.result)){
                        myDialog.getToast(AuthenticateActivity.this,getString(R.string.recharge_res_shenzhoufupaystyle_paytijiaosuccess));
                        finish();
                    }
                }
            }
        },10158,rq);
    }
    /**
     * Checks the eight text fields in form order, then the three photo slots. It stops at the
     * first gap with that field's hint or tip as a toast, so only one problem is reported per
     * attempt.
     */
    private boolean checkInfo(){
        if(TextUtils.isEmpty(rq.name)){
            myDialog.getToast(this,getString(R.string.anchor_name_hint));
            return false;
        }if(TextUtils.isEmpty(rq.cardid)){
            myDialog.getToast(this,getString(R.string.anchor_identity_code_hint));
            return false;
        }if(TextUtils.isEmpty(rq.phone)){
            myDialog.getToast(this,getString(R.string.anchor_phone_code_hint));
            return false;
        }if(TextUtils.isEmpty(rq.qq)){
            myDialog.getToast(this,getString(R.string.anchor_qq_code_hint));
            return false;
        }if(TextUtils.isEmpty(rq.rname)){
            myDialog.getToast(this,getString(R.string.anchor_raccount_name_hint));
            return false;
        }if(TextUtils.isEmpty(rq.abank)){
            myDialog.getToast(this,getString(R.string.anchor_openning_bank_hint));
            return false;
        }if(TextUtils.isEmpty(rq.branchbank)){
            myDialog.getToast(this,getString(R.string.anchor_sub_bank_hint));
            return false;
        }if(TextUtils.isEmpty(rq.accountbank)){
            myDialog.getToast(this,getString(R.string.anchor_bank_code_hint));
            return false;
        }
        if(TextUtils.isEmpty(bitmapPaths[0])) {
            myDialog.getToast(this,getString(R.string.anchor_idcard_front_tip));
            return false;
        }
        if(TextUtils.isEmpty(bitmapPaths[1])) {
            myDialog.getToast(this,getString(R.string.anchor_idcard_reverse_tip));
            return false;
        }
        if(TextUtils.isEmpty(bitmapPaths[2])) {
            myDialog.getToast(this,getString(R.string.anchor_idcard_hand_held_tip));
            return false;
        }
        return true;
    }

    /**
     * Makes the form read-only for a record already under review. TYPE_NULL stops the keyboard
     * from editing the text, and the disabled photo views and grey submit button block new picks
     * and resubmission.
     */
    private void setHasSumitSatate(){
        anchor_name_et.setInputType(InputType.TYPE_NULL);
        anchor_identity_code_et.setInputType(InputType.TYPE_NULL);
        anchor_phone_code_et.setInputType(InputType.TYPE_NULL);
        anchor_qq_code_et.setInputType(InputType.TYPE_NULL);
        anchor_raccount_name_et.setInputType(InputType.TYPE_NULL);
        anchor_openning_bank_et.setInputType(InputType.TYPE_NULL);
        anchor_sub_bank_et.setInputType(InputType.TYPE_NULL);
        anchor_bank_code_et.setInputType(InputType.TYPE_NULL);
        anchor_photo_left_iv.setEnabled(false);
        anchor_photo_center_iv.setEnabled(false);
        anchor_photo_right_iv.setEnabled(false);
        submit_btn.setEnabled(false);
        submit_btn.setText(getString(R.string.anchor_authenticating));
        submit_btn.setBackgroundResource(R.drawable.shape_unenable_circle_24_bg);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles two ways of getting an image. Request code 1 returns a content URI whose image
        // is copied into the slot file. Request code 3 returns a file path in the "image-path"
        // extra, which is used directly.
        if(data != null ){
            if (requestCode == 1){
                try {
                    // The first stream is used only to decode a bitmap for checking the size and
                    // building the thumbnail; decoding consumes it, so a second stream is opened
                    // for the copy.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    if(StorageUtil.isExternalStorageAvailable()){
                        File externalPath = getExternalCacheDir();
                        if(externalPath.exists()){
                            String basePath = externalPath.getAbsolutePath();
                            String targetPath = null;
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            // Rejects images that cannot be decoded or are under 144 px on either
                            // side; for example 200x100 fails on its height. The decoded bitmap is
                            // recycled before returning.
                            if(null == bitmap
                                    ||bitmap.getWidth()< 144
                                    || bitmap.getHeight()< 144){
                                MyDialog.getInstance().getToast(AuthenticateActivity.this,getString(R.string.userinfo_res_tipuploadlivepicsize));
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                                return;
                            }
                            // The view shows a center-cropped square thumbnail, but the file
                            // written below is the picked image's original bytes, not this
                            // thumbnail.
                            bitmap = ThumbnailUtils.extractThumbnail(bitmap, imageWidth, imageWidth);
                            switch (imageIndex){
                                case Left:
                                    bitmapPaths[0] = targetPath = basePath + "/file_0.jpg";
                                    anchor_photo_left_iv.setImageBitmap(bitmap);
                                    break;
                                case Center:
                                    bitmapPaths[1] = targetPath = basePath + "/file_1.jpg";
                                    anchor_photo_center_iv.setImageBitmap(bitmap);
                                    break;
                                case Right:
                                    bitmapPaths[2] = targetPath = basePath + "/file_2.jpg";
                                    anchor_photo_right_iv.setImageBitmap(bitmap);
                                    break;
                            }
                            // Copies the raw stream unchanged into file_N.jpg, replacing any file
                            // from an earlier pick or from setAnthorInfo for the same slot.
                            InputStream inputStream2 = getContentResolver().openInputStream(data.getData());
                            if(!TextUtils.isEmpty(targetPath)){
                                File recordPic = new File(targetPath);
                                if(recordPic.exists()) recordPic.delete();
                                if(recordPic.createNewFile()){
                                    FileOutputStream fileOutputStream = new FileOutputStream(recordPic);
                                    UploadImage.copyStream(inputStream2, fileOutputStream);
                                    fileOutputStream.close();
                                    inputStream2.close();
                                }
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            if(requestCode == 3){
                String path = "";
                if (data.hasExtra("image-path")) {
                    path = data.getStringExtra("image-path");
                }
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // The path is stored only if the file decodes as a bitmap; otherwise the slot
                // keeps its earlier image and an upload error toast is shown.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    switch (imageIndex){
                        case Left:
                            bitmapPaths[0] = path;
                            anchor_photo_left_iv.setImageBitmap(bitmap);
                            break;
                        case Center:
                            bitmapPaths[1] = path;
                            anchor_photo_center_iv.setImageBitmap(bitmap);
                            break;
                        case Right:
                            bitmapPaths[2] = path;
                            anchor_photo_right_iv.setImageBitmap(bitmap);
                            break;
                    }
                } else {
                    myDialog.getToast(AuthenticateActivity.this,getString(R.string.error_image_upload));
                }
            }
        }

    }

    /**
     * Runs on every return to the screen, so as long as the flag stays "1" each resume sends
     * another type "2" query.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // back from the Alipay verification: query the identity result
        if(isAuthentication.equals("1")){
            submitInfo("2");
        }
    }

    /**
     * Opens Alipay through its URL scheme with the server-returned URL as the url parameter. If no
     * installed app handles that scheme, it shows a dialog asking whether to download and install
     * Alipay to finish verification.
     */
    private void doVerify(String resultString) {
        Log.d("doVerify","doVerify: 1");
        String alipayUrlScheme = "alipays://platformapi/startapp?appId=20000067&url=";
        if (hasApplication()) {
            Log.d("doVerify","doVerify: 2");
            // The single-argument URLEncoder.encode uses the platform default charset and escapes
            // the URL, so its own query characters stay inside the url parameter.
            String verifyParams = URLEncoder.encode(resultString);
            Uri alipayUrl = Uri.parse(alipayUrlScheme+verifyParams);
            Intent intent = new Intent(Intent.ACTION_VIEW, alipayUrl);
            startActivity(intent);

        } else {
            Log.d("doVerify","doVerify: 3");
            new AlertDialog.Builder(this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackDialog(dialoginterface, i);
                        }
                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            dialoginterface.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialoginterface, i);
                        }
                    }).show();
        }

    }

    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action,
                PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }
    /**
     * Switches between three states: loading shown, no-data shown, or both hidden so the form
     * underneath is visible. Any other id changes nothing.
     */
    private void loadingResetShow(int option) {
        switch (option) {
            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;
            // Hides both overlays without changing the scroll view's own visibility.
            case R.id.scollview:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
