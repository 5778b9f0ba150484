package com.telletro.showvideo.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.gift.DownBigAnimationRes;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.UnZipAndDelectUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a full-screen SVGA animation with an optional mp3 track. A play request picks a URL and
 * posts message 1 to the handler, which plays the unpacked files from disk or downloads and unzips
 * them first. The view tears itself down when it is cancelled, when the music ends, or when a
 * vertical drag goes past the slop.
 */
public class ScreenAnimationView extends SVGAImageView {

    /**
     * Entity from the last palyBigAnimation call, which animalUrlIsEqual compares new requests
     * against; it stays null until that method runs, and the palyBigSVGA overloads leave it
     * unchanged.
     */
    private AnimkeyEntity mAnimkeyEntity;
    // 当前要播放的svga地址
    private String mCurrentsvgurl;

    public SVGAParser mSVGAParser;

    private UyiCommonCallBack mUyiCommonCallBack;

    /**
     * isAnimalRuning becomes true when decoding starts in playAnimal and goes false only on a
     * decode error or in onFinised; cancelBigAnimation alone does not clear it.
     */
    public boolean animalIsRuning() {
        return this.isAnimalRuning;
    }

    /**
     * Callback type that adds a parse-finished hook to the SVGA player callbacks.
     */
    public interface LifeListener extends SVGACallback {
        void svgParseFinish(Object object);
    }
    private MediaPlayer mediaPlayer = null;
    /**
     * Vertical drag distance in raw pixels past which a move cancels the animation; for example, a
     * touch down at y=400 that moves to y=560 gives 160 > 150 and cancels.
     */
    private float mTouchSlop = 150;
    private float mFirstY = 0;
    private float mCurrentY = 0;
    /**
     * Set by cancelBigAnimation and cleared by each play request; playAnimal, its parse callback
     * and playMusicRes check it so that work finishing after a cancel is dropped.
     */
    private boolean isCancelAnim = false;
    private boolean isAnimalRuning = false;
    /**
     * Re-downloads made after decode errors; capped at one and reset to 0 after a successful
     * decode.
     */
    private int isReDown= 0;
    /**
     * Created with the Looper of the thread that builds the view, so teardown (0) and start of
     * playback (1) run on that thread, in the order they are posted.
     */
    private Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    cancle();
                    break;
                case 1:
                    //立即播放
                    InputStream isCanPLay = isCanPLay();
                    if (isCanPLay != null) {
                        playAnimal(isCanPLay);
                    } else {
                        //从网路下载zip
                        downLoadRes();
                    }

                    break;
                default:

                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    public ScreenAnimationView(Context context) {
        super(context);
        init(context);
    }

    public ScreenAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mSVGAParser = new SVGAParser(context);
    }

    /**
     * isMusicOk goes false when there is no track or it cannot play, so onFinised may end the
     * view; while it is true, the view waits for isMusicFinish, which the media player listeners
     * set.
     */
    private boolean isMusicOk = true;
    private boolean isMusicFinish = false;

    /**
     * Ends the view only when no music is playing or the music has already finished; otherwise the
     * player's completion listener ends it later.
     */
    public void onFinised() {
        if (isMusicOk == false || isMusicFinish) {
            isAnimalRuning = false;
            cancelBigAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mCurrentY = ev.getRawY();
                //判断移动的距离，
                if(mFirstY > 0 && Math.abs(mCurrentY - mFirstY)  > mTouchSlop){
                    //取消动画
                    cancelBigAnimation();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mFirstY = ev.getRawY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Looks in a folder named from the URL under the external files dir. A freshly unzipped
     * data.svga is renamed to the per-URL "_svga" name, and the stream is opened on that name, so
     * later calls find the renamed file. data.mp3 gets the "_mp3" name that playAnimal looks for,
     * even when no svga is found. Any exception is swallowed and returns null, which callers treat
     * as not cached.
     */
    private InputStream isCanPLay() {
        InputStream in = null;
        try {
            String fileName = CommonData.getFileName(mCurrentsvgurl);
            File file = new File(CommonData.getExternalFilesDir() + fileName, "data.svga");
            File newfile = new File(CommonData.getExternalFilesDir() + fileName, CommonData.getAnimFileName(mCurrentsvgurl, "_svga"));
            if (file.exists()) {
                file.renameTo(newfile);
                in = new FileInputStream(newfile);
            } else if (newfile.exists()) {
                in = new FileInputStream(newfile);
            }
            File mp3file = new File(CommonData.getExternalFilesDir() + fileName, "data.mp3");
            if (mp3file.exists()) {
                mp3file.renameTo(new File(CommonData.getExternalFilesDir() + fileName, CommonData.getAnimFileName(mCurrentsvgurl, "_mp3")));
            }

        } catch (Exception e) {

        }
        return in;
    }

    /**
     * 从网络加载数据
     */
    private void downLoadRes() {
        //开始下载
        new DownBigAnimationRes(mCurrentsvgurl).setIDownFinish(new UyiLiveInterface.IDownFinish() {


            @Override
            public void downFinish(String res) { //下载完成
                // The unzip step runs on the result that the download reports.
                new UnZipAndDelectUtil().setUnZipFinish(new UyiLiveInterface.IUnZipFinish() {

                    @Override
                    public void unZipfinish(String filePath) {
                        // Plays only if the unzipped path equals the current URL, so a download
                        // that finishes after another play request has changed mCurrentsvgurl is
                        // dropped.
                        if(!TextUtils.isEmpty(mCurrentsvgurl) && mCurrentsvgurl.equals(filePath)){
                            //到此位置相当于全部下载解压完成，可以立即播放了，
                            InputStream isPlay = isCanPLay();
                            if (isPlay != null) {
                                playAnimal(isPlay);
                            }
                        }

                    }
                }).execute(res);

            }
        }).startDownn();
    }

    /**
     *开始播放动画
     */
    private void playAnimal(final InputStream inputStream) {
        // The parser never receives this stream, so it is closed here.
        if (isCancelAnim) { //被取消
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {

                }
            }
            return;
        }

        String fileName = CommonData.getFileName(mCurrentsvgurl);
        // Set before the asynchronous decode, so animalIsRuning reports true while parsing is
        // still going on.
        isAnimalRuning = true;
        mSVGAParser.decodeFromInputStream(inputStream, fileName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Checked again because a cancel can arrive while decoding is in progress.
                if (isCancelAnim) { //被取消
                    try {
                        if (inputStream != null) {

                            inputStream.close();
                        }
                    } catch (Exception e) {
                    }
                    return;
                }
                SVGADrawable drawable = new SVGADrawable(videoItem);
                //添加SVGADrawable
                //setImageDrawable去加载SVGADrawable，就直接显示动画了
                ScreenAnimationView.this.setImageDrawable(drawable);
                ScreenAnimationView.this.startAnimation();
                // Builds the same path that isCanPLay renamed data.mp3 to: files dir + folder name
                // + "/" + the "_mp3" name.
                String downMusicPath = CommonData.getExternalFilesDir() + CommonData.getFileName(mCurrentsvgurl) + "/" + CommonData.getAnimFileName(mCurrentsvgurl, "_mp3");
                File downMusicFile = new File(downMusicPath);
                if (downMusicFile.exists()) {
                    isMusicOk = true;
                    //播放mp3
                    playMusicRes(downMusicPath);
                } else {
                    isMusicOk = false;
                }
                // Resetting the counter after a success lets a later decode error trigger one more
                // re-download.
                isReDown = 0;
            }

            @Override
            public void onError() {
                isAnimalRuning = false;

                // 解析失败时最多重新下载一次
                if (isReDown < 1) {
                    downLoadRes();
                    isReDown++;
                }
            }
        }, true);
    }

    public void setCommonCallBack(UyiCommonCallBack uyiCommonCallBack) {
        this.mUyiCommonCallBack = uyiCommonCallBack;
    }



    /**
     * Picks the URL in this order: decrypted animurl; if decryption throws, the svgaurl of the
     * goods record for productID; if animurl is empty, the goods svgaurl or null. When decryption
     * throws and there is no goods record, the previous mCurrentsvgurl is kept and played again if
     * it is not empty.
     */
    public void palyBigAnimation(String productID, AnimkeyEntity animkeyEntity) {
        mAnimkeyEntity = animkeyEntity;
        //优先使用服务器传来的url，(animkeyEntity)，取url中要播放的svgurl
        GoodsListService goodsListService = new GoodsListService();
        GoodsListRsEntity goods = null;
        if (!TextUtils.isEmpty(productID)) { //商品id

            //取商品实体
            goods = goodsListService.getGoodsByProductid(productID);
        }

        if (animkeyEntity != null && !TextUtils.isEmpty(animkeyEntity.animurl)) { //服务器携带的animurl
            try {
                //取解密后的下载连接
                String decrypt = new AESOperator("YOUR_AES_KEY", "YOUR_AES_IV").decrypt(animkeyEntity.animurl);
                mCurrentsvgurl = decrypt;
            } catch (Exception e) {
                e.printStackTrace();
                if (goods != null) {
                    mCurrentsvgurl = goods.svgaurl;
                }
            }
        } else {
            if (goods != null) {//如果服务器没有传，直接取本地数据库的
                mCurrentsvgurl = goods.svgaurl;
            } else {
                mCurrentsvgurl = null;
            }
        }
        //如果两者都没有动画，不处理，
        if (!TextUtils.isEmpty(mCurrentsvgurl)) {
            // Clearing both flags lets a view that was cancelled earlier play again; message 1
            // does the cache check on the handler's thread.
            isCancelAnim = false;
            isMusicFinish = false;
            Message message = mHandle.obtainMessage();
            message.what = 1;
            mHandle.sendMessage(message);
        }

    }

    /**
     * 播放svga动画
     *
     * @param anim 携带animurl的动画实体
     */
    public void palyBigSVGA(AnimkeyEntity anim) {
        // animurl is used as given, without decryption; an empty or null entity keeps the previous
        // URL, which is then posted again if it is not empty.
        if (anim != null && !TextUtils.isEmpty(anim.animurl)) { //服务器携带的animurl
            mCurrentsvgurl = anim.animurl;
        }
        //判断url
        //如果两者都没有动画，不处理，
        if (!TextUtils.isEmpty(mCurrentsvgurl)) {
            isCancelAnim = false;
            isMusicFinish = false;
            Message message = mHandle.obtainMessage();
            message.what = 1;
            mHandle.sendMessage(message);
        }

    }

    /**
     * An empty or null string clears the URL, and nothing is posted.
     */
    public void palyBigSVGA(String anim) {
        mCurrentsvgurl = anim;
        //判断url
        //如果两者都没有动画，不处理，
        if (!TextUtils.isEmpty(mCurrentsvgurl)) {
            isCancelAnim = false;
            isMusicFinish = false;
            Message message = mHandle.obtainMessage();
            message.what = 1;
            mHandle.sendMessage(message);
        }

    }

    /**
     * 判断当前播放的动画和是否是同一个
     *
     * @return
     */
    public boolean animalUrlIsEqual(AnimkeyEntity animkeyEntity) {
        boolean res = false;
        if (mAnimkeyEntity == null) {
            return res;
        }
        if (!TextUtils.isEmpty(animkeyEntity.animurl) && !TextUtils.isEmpty(mAnimkeyEntity.animurl)) { //新老数据animurl都不为空
            if (animkeyEntity.animurl.equals(mAnimkeyEntity.animurl)) {
                res = true;
            }
        } else if (!TextUtils.isEmpty(animkeyEntity.animurl) && TextUtils.isEmpty(mAnimkeyEntity.animurl)
                && !TextUtils.isEmpty(mAnimkeyEntity.productid)) { //老数据animurl为空。productid不空
            GoodsListService goodsListService = new GoodsListService();
            //获取老数据数据库中的数据
            GoodsListRsEntity oldGoods = goodsListService.getGoodsByProductid(mAnimkeyEntity.productid);

            if (oldGoods != null) {
                //可能库表更新后，animurl变了
                String animurlTemp = "";
                try {
                    //取解密后的下载连接
                    String decrypt = new AESOperator("YOUR_AES_KEY", "YOUR_AES_IV").decrypt(animkeyEntity.animurl);
                    animurlTemp = decrypt;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(oldGoods.svgaurl) && oldGoods.svgaurl.equals(animurlTemp)) { //匹配成功
                    res = true;
                }
            }

        } else if (TextUtils.isEmpty(animkeyEntity.animurl) && !TextUtils.isEmpty(animkeyEntity.productid)
                && !TextUtils.isEmpty(mAnimkeyEntity.animurl)) { //新数据animurl为空、productid不为空，老数据animurl不为空
            GoodsListService goodsListService = new GoodsListService();
            //获取新数据数据库中的数据
            GoodsListRsEntity newGoods = goodsListService.getGoodsByProductid(animkeyEntity.productid);
            if (newGoods != null) {
                //可能库表更新后，animurl变了
                String animurlTemp = "";
                try {
                    //取解密后的下载连接
                    String decrypt = new AESOperator("YOUR_AES_KEY", "YOUR_AES_IV").decrypt(mAnimkeyEntity.animurl);
                    animurlTemp = decrypt;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(newGoods.svgaurl) && newGoods.svgaurl.equals(animurlTemp)) {
                    //新数据的svgaurl和老数据解密后的animurl相同
                    res = true;
                }

            }
        } else { //其余情况按productid比较
            //判断productid不为空
            if (!TextUtils.isEmpty(animkeyEntity.productid) && !TextUtils.isEmpty(mAnimkeyEntity.productid)) {

                GoodsListService goodsListService = new GoodsListService();

                //获取新老数据数据库中的数据
                GoodsListRsEntity newGoods = goodsListService.getGoodsByProductid(animkeyEntity.productid);
                GoodsListRsEntity oldGoods = goodsListService.getGoodsByProductid(mAnimkeyEntity.productid); //取productid对应的数据库的记录
                if (newGoods != null && oldGoods != null) {
                    if (!TextUtils.isEmpty(newGoods.svgaurl) && newGoods.svgaurl.equals(oldGoods.svgaurl)) {
                        //新老数据的svgaurl相同
                        res = true;
                    }

                }
            }
        }

        return res;
    }


    /**
     * 取消动画
     */
    public void cancelBigAnimation() {
        // The flag is set at once so that a decode or music start already in flight drops its
        // result; the actual teardown runs later through message 0.
        isCancelAnim = true;
        mHandle.sendEmptyMessage(0);
    }

    /**
     * 与当前动画相同时取消当前动画
     *
     * @param animkeyEntity 新的动画实体
     * @return 是否为同一个动画
     */
    public boolean cancelAnimByURL(AnimkeyEntity animkeyEntity) {
        boolean res = animalUrlIsEqual(animkeyEntity);
        if (res) {
            cancelBigAnimation();
        }
        return res;
    }

    /**
     * 停止音乐和动画，并移除视图
     */
    private void cancle() {
        // The player is stopped, reset, released and set to null so that the next playMusicRes
        // builds a new one; exceptions here are swallowed so the rest of the teardown still runs.
        try {
            //取消播放音乐
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();//恢复到未初始化状态
                mediaPlayer.release();//释放资源
                mediaPlayer = null;
            }

        } catch (Exception e) {

        }
        this.stopAnimation(true);
        this.clearAnimation();


        //从祖父视图中删除父视图
        ViewGroup viewGroup = (ViewGroup) this.getParent();

        if (viewGroup != null) {
            ViewGroup parent = (ViewGroup) viewGroup.getParent();

            if (parent != null) {
                parent.removeView(viewGroup);
            }
        }


        // Reports true with null data after each teardown; if music completion and onFinised both
        // call cancel, this callback fires twice.
        if (mUyiCommonCallBack != null) {
            mUyiCommonCallBack
                    .commonCallback(true, null, null); //通知动画已取消
        }
    }


    /**
     * The player is created lazily and reused, and its listeners are attached only when it is
     * created. The error listener marks the music failed and finished and returns false, which per
     * MediaPlayer's contract also triggers the completion listener, so cancelBigAnimation can be
     * called twice.
     */
    private void playMusicRes(String musicSdPath) {
        if (TextUtils.isEmpty(musicSdPath)) {
            isMusicOk = false;
            return;
        }
        if (isCancelAnim) { //被取消
            isMusicOk = false;
            return;
        }
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnInfoListener(new MediaPlayer
                        .OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                        return false;
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            isMusicFinish = true;
                            cancelBigAnimation();
                        } catch (Exception e) {
                        }
                    }
                });
                //错误监听
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {

                        try {
                            isMusicOk = false;
                            isMusicFinish = true;
                            cancelBigAnimation();
                        } catch (Exception e) {
                        }
                        return false;
                    }
                });
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    }
                });

            }
            // prepare() blocks until the local file is ready; any failure sets isMusicOk false, so
            // the view is then ended by onFinised instead of by the music.
            mediaPlayer.setDataSource(musicSdPath);
            mediaPlayer.prepare();
            //播放音效
            mediaPlayer.start();
        } catch (IOException e) {
            //文件读取失败
            isMusicOk = false;
            e.printStackTrace();
        } catch (Exception e) {
            //播放失败
            isMusicOk = false;
        }
    }

}
