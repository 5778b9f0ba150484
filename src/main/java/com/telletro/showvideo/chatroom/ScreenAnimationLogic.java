/*
 * Plays full-screen gift animations, SVGA (type "3") or frame (type "4"), by inflating one overlay
 * per animation into a shared parent layout. When the parent already holds more than 10 children,
 * an entity goes into a FIFO queue instead. Each overlay's finish callback polls one queued entity
 * and plays it, so the queue drains one item per finished animation. Listeners are kept in a map
 * keyed by a string: SVGA finishes notify all of them, and photo clicks go to the one whose key
 * matches. Animation URLs are stored AES-encrypted with the key and IV held here, and they are
 * decrypted when queued entries are matched against goods data.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvideo.callback.ScreenAnimalListener;
import com.telletro.showvideo.callback.ScreenSvgAnimalListener;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntityExp;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.ScreenAnimationView;
import com.telletro.showvideo.view.ScreenAnimlRelativeLayout;
import com.telletro.showvideo.view.ScreenFrameAnimImageView;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public class ScreenAnimationLogic {

    /**
     * Compared against the animType argument to pick the layout to inflate; any other value
     * produces no view.
     */
    public static final String KEY_SVGAANIM = "3";
    public static final String KEY_FRAMEANIM = "4";
    /**
     * AES_KEY and AES_IV build the AESOperator used to encrypt the guard animation URL and to
     * decrypt queued URLs in cancelAnimAndQueue.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";
    private static final String AES_IV = "YOUR_AES_IV";
    /**
     * When this equals "2", addDataToQueue skips the check for an identical animation already
     * playing, so duplicates can play together.
     */
    private String mIsOverAnim;
    /**
     * Entities that wait while the parent has more than 10 children; each finish callback polls at
     * most one.
     */
    private LinkedBlockingQueue<AnimkeyEntity> mAnimkeyQueue = new LinkedBlockingQueue<AnimkeyEntity>();
    private Activity mActivity;
    private RelativeLayout mParentLayout;
    /**
     * Top margin for the photo inside each overlay: videoHight minus 64dp.
     */
    public int phtotoMarginTopBase;
    /**
     * Height of a 4:3 video area at full screen width, e.g. 1080 * 3 / 4 = 810.
     */
    public int videoHight = 0;
    public PhoneInformationUtil phoneInformationUtil;
    /**
     * Keyed by the string given to addLiftListener; photo clicks look up the listener by
     * global_friendid, so the keys must match those ids.
     */
    private HashMap<String, ScreenAnimalListener> listeners = new HashMap<String, ScreenAnimalListener>();
    private GoodsListService mGoodsListService;

    private AESOperator aesOperator;

    public ScreenAnimationLogic(Activity at, RelativeLayout parentLayout, String isoveranim) {
        this.mActivity = at;
        this.mParentLayout = parentLayout;
        this.mIsOverAnim = isoveranim;
        mGoodsListService = new GoodsListService();
        phoneInformationUtil = PhoneInformationUtil.getInstance(at);
        videoHight = phoneInformationUtil.getScreenW() * 3 / 4;
        // Example: at density 3, 64dp is 192px, so with a 1080px-wide screen phtotoMarginTopBase =
        // 810 - 192 = 618.
        int topBase = DipUtils.dip2px(at, 64);
        phtotoMarginTopBase = videoHight - topBase;
        aesOperator = new AESOperator(AES_KEY,AES_IV);
    }

    /**
     * 添加动画，播放或加入队列
     * @return true 表示相同动画正在播放，未添加
     */
    public boolean addDataToQueue(String productid, AnimkeyEntity animkeyEntity, String animType) {
        boolean isAnimaling = false;
        try {
            // A null entity is replaced with a new one so that productid and type can still be set
            // and played.
            if (animkeyEntity != null) {
                animkeyEntity.productid = productid;
                animkeyEntity.type = animType;
            } else {
                animkeyEntity = new AnimkeyEntity();
                animkeyEntity.productid = productid;
                animkeyEntity.type = animType;
            }
            if (!"2".equals(mIsOverAnim)) {
                isAnimaling = animalingContaineAnimkeyEntity(animkeyEntity);
            }

            if (!isAnimaling) {
                // With 11 or more children the entity is queued; otherwise it plays at once. Any
                // exception is swallowed and the flag computed so far is returned.
                if (mParentLayout.getChildCount() > 10) {
                    mAnimkeyQueue.add(animkeyEntity);
                } else {

                    startPlayAnim(animkeyEntity, animType);
                }
            }
        } catch (Exception e) {

        }

        return isAnimaling;
    }

    /**
     * 守护动画，贵族进场雷达效应动画
     */
    public void startGuardAnimal(final AnimkeyEntity animkeyEntityExp, final String isradarEffect) {

        String dirpath = CommonData.getExternalFilesDir() + "f912e08f786ac3d3_20201126103316";
        File parseSuccessFile = new File(dirpath, CommonData.md5("f912e08f786ac3d3_20201126103316_svga"));
        // The existence of this md5-named file marks the guard resource as already parsed, so it
        // can play without parsing again. isradarEffect is used as the animType, so only "3" or
        // "4" lead to a view.
        if (parseSuccessFile.exists()) {
            if (mParentLayout.getChildCount() > 10) {
                mAnimkeyQueue.add(animkeyEntityExp);
            } else {
                startPlayAnim(animkeyEntityExp, isradarEffect);
            }
        } else {
            // Otherwise the resource is parsed off the main thread, and the callback runs on the
            // main thread in onPostExecute, where it may touch views.
            ParseAsynac parseAsynac = new ParseAsynac(new UyiCommonCallBack() {

                @Override
                public void commonCallback(boolean isok, String data, String keyText) {

                    try {
                        AnimkeyEntity guardianAnimkeyEntity = new AnimkeyEntity();
                        // Builds a new SVGA entity whose URL is encrypted with the same key and IV
                        // that cancelAnimAndQueue later uses to decrypt queued URLs.
                        guardianAnimkeyEntity.animurl = aesOperator.encrypt("http://anim-cdn.example/anim/v2.0/f912e08f786ac3d3_20201126103316.zip");
                        guardianAnimkeyEntity.type = KEY_SVGAANIM;
                        if (mParentLayout.getChildCount() > 10) {
                            mAnimkeyQueue.add(animkeyEntityExp);
                        } else {
                            startPlayAnim(guardianAnimkeyEntity, isradarEffect);
                        }
                    } catch (Exception e) {
                    }


                }
            });
            parseAsynac.execute();
        }
    }


    /**
     * Inflates an overlay for the given type, registers a finish callback that drains one queued
     * entity, attaches the overlay full-size to the parent and starts playback. Types other than
     * "3" and "4" are ignored.
     */
    public void startPlayAnim(AnimkeyEntity animkeyEntity, String animType) {

        if (KEY_SVGAANIM.equals(animType)) {
            ScreenAnimlRelativeLayout relativeLayout = (ScreenAnimlRelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_svgaimageview, null);
            ScreenAnimationView imageView = (ScreenAnimationView) relativeLayout.findViewById(R.id.svg_iv);
            relativeLayout.setmAnimkeyEntity(animkeyEntity);
            relativeLayout.setCanvasView(imageView);
            imageView.setCommonCallBack(new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isFinish, String entity, String view) {
                    // Every registered listener is told about an SVGA finish, whichever sender the
                    // animation came from.
                    Collection<ScreenAnimalListener> listenerCollection = listeners.values();
                    if (listenerCollection != null) {
                        Iterator<ScreenAnimalListener> listenerIterator = listenerCollection.iterator();
                        if (listenerIterator != null) {
                            ScreenAnimalListener listener;
                            while (listenerIterator.hasNext()) {
                                listener = listenerIterator.next();
                                if (listener != null) {
                                    listener.animalFinish();
                                }
                            }
                        }
                    }
                    if (mAnimkeyQueue.size() > 0) { //如果动画队列有值，从动画队列中获取数据加入主布局中，显示动画。
                        // A queued entity is polled only while 10 or fewer children remain. It
                        // plays with its own stored type, so queued SVGA and frame entities can
                        // alternate.
                        if (mParentLayout.getChildCount() <= 10) {
                            AnimkeyEntity nextEntity = mAnimkeyQueue.poll();
                            startPlayAnim(nextEntity, nextEntity.type);
                        }
                    }
                }
            }); //添加动画监听器

            // Raises the parent above its siblings so that the overlays draw on top of the room
            // UI.
            mParentLayout.bringToFront();
            mParentLayout.addView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The margin is set after addView, once the overlay is attached to the parent.
            relativeLayout.setPhotoImageMarginTop(mActivity, phtotoMarginTopBase);
            imageView.palyBigAnimation(animkeyEntity.productid, animkeyEntity);

            // Photo clicks are wired only for AnimkeyEntityExp entities whose isadd is "1". They
            // go to the listener stored under global_friendid, and only when it is a
            // ScreenSvgAnimalListener.
            if (animkeyEntity instanceof AnimkeyEntityExp) {
                if ("1".equals(((AnimkeyEntityExp) animkeyEntity).isadd)) {
                    relativeLayout.setOnListener(new ScreenAnimlRelativeLayout.OnListener() {
                        @Override
                        public void photoClicked(String global_friendid, String forwardUrl, String nickname) {
                            ScreenAnimalListener listener = listeners.get(global_friendid);
                            if (listener instanceof ScreenSvgAnimalListener) {
                                ((ScreenSvgAnimalListener) listener).photoClicked(forwardUrl, nickname);
                            }
                        }
                    });
                }
            }
        } else if (KEY_FRAMEANIM.equals(animType)) {
            ScreenAnimlRelativeLayout relativeLayout = (ScreenAnimlRelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_framanimimageview, null);
            ScreenFrameAnimImageView frameAnimImageView = (ScreenFrameAnimImageView) relativeLayout.findViewById(R.id.frame_iv);
            relativeLayout.setmAnimkeyEntity(animkeyEntity);
            relativeLayout.setCanvasView(frameAnimImageView);
            // Frame animations only drain the queue on finish; they neither notify listeners nor
            // handle photo clicks.
            frameAnimImageView.setCommonCallBack(new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isFinish, String entity, String view) {
                    if (mAnimkeyQueue.size() > 0) { //如果动画队列有值，从动画队列中获取数据加入主布局中，显示动画。
                        if (mParentLayout.getChildCount() <= 10) {
                            AnimkeyEntity nextEntity = mAnimkeyQueue.poll();
                            startPlayAnim(nextEntity, nextEntity.type);
                        }
                    }
                }
            });
            mParentLayout.bringToFront();
            mParentLayout.addView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            relativeLayout.setPhotoImageMarginTop(mActivity, phtotoMarginTopBase);
            frameAnimImageView.palyBigAnimation(animkeyEntity.productid, animkeyEntity);
        }

    }

    /**
     * Same overlay flow as the SVGA branch of startPlayAnim, but it plays through palyBigSVGA
     * without a productid. Its drain step calls startPlaySVGA again, so a polled entity whose type
     * is not "3" produces nothing.
     */
    public void startPlaySVGA(AnimkeyEntity animkeyEntity, String animType) {
        if (KEY_SVGAANIM.equals(animType)) {
            ScreenAnimlRelativeLayout relativeLayout = (ScreenAnimlRelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_svgaimageview, null);
            ScreenAnimationView imageView = (ScreenAnimationView) relativeLayout.findViewById(R.id.svg_iv);
            relativeLayout.setmAnimkeyEntity(animkeyEntity);
            relativeLayout.setCanvasView(imageView);
            imageView.setCommonCallBack(new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isFinish, String entity, String view) {
                    Collection<ScreenAnimalListener> listenerCollection = listeners.values();
                    if (listenerCollection != null) {
                        Iterator<ScreenAnimalListener> listenerIterator = listenerCollection.iterator();
                        if (listenerIterator != null) {
                            ScreenAnimalListener listener;
                            while (listenerIterator.hasNext()) {
                                listener = listenerIterator.next();
                                if (listener != null) {
                                    listener.animalFinish();
                                }
                            }
                        }
                    }
                    if (mAnimkeyQueue.size() > 0) { //如果动画队列有值，从动画队列中获取数据加入主布局中，显示动画。
                        if (mParentLayout.getChildCount() <= 10) {
                            AnimkeyEntity nextEntity = mAnimkeyQueue.poll();
                            startPlaySVGA(nextEntity, nextEntity.type);
                        }
                    }
                }
            }); //添加动画监听器

            mParentLayout.bringToFront();
            mParentLayout.addView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            relativeLayout.setPhotoImageMarginTop(mActivity, phtotoMarginTopBase);
            imageView.palyBigSVGA(animkeyEntity);

            if (animkeyEntity instanceof AnimkeyEntityExp) {
                if ("1".equals(((AnimkeyEntityExp) animkeyEntity).isadd)) {
                    relativeLayout.setOnListener(new ScreenAnimlRelativeLayout.OnListener() {
                        @Override
                        public void photoClicked(String global_friendid, String forwardUrl, String nickname) {
                            ScreenAnimalListener listener = listeners.get(global_friendid);
                            if (listener instanceof ScreenSvgAnimalListener) {
                                ((ScreenSvgAnimalListener) listener).photoClicked(forwardUrl, nickname);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns true at the first child whose svg_iv view reports the same animation URL. A null
     * parent or no children gives false.
     */
    private boolean animalingContaineAnimkeyEntity(AnimkeyEntity animkeyEntity) {
        boolean isAnimaling = false;
        if (mParentLayout != null) {
            int childCount = mParentLayout.getChildCount();
            View mView;
            for (int i = 0; i < childCount; i++) {
                mView = mParentLayout.getChildAt(i);
                if (mView != null) {
                    if (mView instanceof ScreenAnimlRelativeLayout) {
                        ScreenAnimationView svgaImageView = (ScreenAnimationView) ((ScreenAnimlRelativeLayout) mView).findViewById(R.id.svg_iv);
                        isAnimaling = svgaImageView.animalUrlIsEqual(animkeyEntity);
                        if (isAnimaling) {
                            break;
                        }
                    } else if (mView instanceof ScreenFrameAnimImageView) {
                        isAnimaling = ((ScreenFrameAnimImageView) mView).animalUrlIsEqual(animkeyEntity);
                        if (isAnimaling) {
                            break;
                        }
                    }
                }
            }
        }
        return isAnimaling;
    }

    //取消动画
    private void cancelAnimAndQueue(AnimkeyEntity animkeyEntity) {
        if (mParentLayout != null) {//移除播放中已取消的动画。
            int childCount = mParentLayout.getChildCount();
            View mView;
            for (int i = 0; i < childCount; i++) {
                mView = mParentLayout.getChildAt(i);
                if (mView != null) {
                    if (mView instanceof ScreenAnimlRelativeLayout) {
                        ScreenAnimationView screenAnimationView = (ScreenAnimationView) ((ScreenAnimlRelativeLayout) mView).findViewById(R.id.svg_iv);
                        boolean iscanceled = screenAnimationView.cancelAnimByURL(animkeyEntity);
                        if (iscanceled) {
                            mParentLayout.removeView(mView);
                        }
                    } else if (mView instanceof ScreenFrameAnimImageView) {
                        boolean iscancel = ((ScreenFrameAnimImageView) mView).cancelAnimByURL(animkeyEntity);
                        if (iscancel) {
                            mParentLayout.removeView(mView);
                        }
                    }
                }
            }
        }
        // The iterator of a LinkedBlockingQueue is weakly consistent, so removing entries during
        // the loop does not throw ConcurrentModificationException.
        if (mAnimkeyQueue.size() > 0) {
            Iterator<AnimkeyEntity> it = mAnimkeyQueue.iterator();
            if (it != null) {
                while (it.hasNext()) {
                    AnimkeyEntity entity = it.next();
                    if (entity.productid.equals(animkeyEntity.productid)) {
                        // A non-empty, identical encrypted URL removes the entry directly.
                        if (!TextUtils.isEmpty(animkeyEntity.animurl) && animkeyEntity.animurl.equals(entity.animurl)) {
                            mAnimkeyQueue.remove(entity);
                        } else {
                            // Otherwise the goods record for the productid decides: the queued URL
                            // is decrypted and compared with the goods svgaurl or frameurl, chosen
                            // by the type of the cancel request.
                            GoodsListRsEntity goodsListRsEntity = mGoodsListService.getGoodsByProductid(animkeyEntity.productid);
                            if (entity != null && !TextUtils.isEmpty(entity.animurl)) {
                                if (goodsListRsEntity != null) {
                                    // If decryption fails, decryptanimurl stays empty and cannot
                                    // equal a non-empty goods URL, so the entry is kept.
                                    String decryptanimurl = "";
                                    try {
                                        AESOperator aes = new AESOperator(AES_KEY,AES_IV);
                                        decryptanimurl = aes.decrypt(entity.animurl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (KEY_SVGAANIM.equals(animkeyEntity.type)) {  //svga动画
                                        if (!TextUtils.isEmpty(goodsListRsEntity.svgaurl)) {
                                            if (goodsListRsEntity.svgaurl.equals(decryptanimurl)) {
                                                mAnimkeyQueue.remove(entity);
                                            }
                                        }
                                    } else if (KEY_FRAMEANIM.equals(animkeyEntity.type)) {
                                        if (!TextUtils.isEmpty(goodsListRsEntity.frameurl)) {
                                            if (goodsListRsEntity.frameurl.equals(decryptanimurl)) {
                                                mAnimkeyQueue.remove(entity);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A queued entity with the same productid and an empty URL is
                                // removed without any lookup.
                                mAnimkeyQueue.remove(entity);
                            }
                        }
                    }
                }
            }
        }
    }


    public void onDestroy() {
        // The queue is emptied first, so nothing remains for a finish callback to poll while the
        // overlays are cancelled and removed.
        clearAnimKeyQueue();
        if (mParentLayout != null) {
            int childCount = mParentLayout.getChildCount();
            View tempView;
            for (int i = 0; i < childCount; i++) {
                tempView = mParentLayout.getChildAt(i);
                if (tempView != null) {
                    if (tempView instanceof ScreenAnimlRelativeLayout) {
                        ScreenAnimationView svgaImageView = (ScreenAnimationView) ((ScreenAnimlRelativeLayout) tempView).findViewById(R.id.svg_iv);
                        svgaImageView.cancelBigAnimation();
                    } else if (tempView instanceof ScreenFrameAnimImageView) {
                        ((ScreenFrameAnimImageView) tempView).cancelBigAnimation();
                    }
                }

            }
            mParentLayout.removeAllViews();
        }

    }

    public void clearAnimKeyQueue() {
        mAnimkeyQueue.clear();
    }


    /**
     * 添加动画监听器
     *
     * @param screenAnimalListener
     */
    public void addLiftListener(String nickname, ScreenAnimalListener screenAnimalListener) {
        // HashMap.put replaces any listener already stored under the same key.
        listeners.put(nickname, screenAnimalListener);
    }

    /**
     * 移除动画监听器
     *
     * @param screenAnimalListener
     */
    public void removeListener(ScreenAnimalListener screenAnimalListener) {
        // Removing through the values view removes a single entry holding this listener, whatever
        // its key.
        listeners.values().remove(screenAnimalListener);
    }

    /**
     * Runs ChatroomUtil.parseGuardianAnimal on a background thread, then calls the callback once
     * on the main thread with (true, "", ""). The reference is cleared afterwards so the callback
     * cannot run twice.
     */
    public static class ParseAsynac extends AsyncTask {

        private UyiCommonCallBack callBack;

        public ParseAsynac(UyiCommonCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            ChatroomUtil.parseGuardianAnimal();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            if (callBack != null) {
                callBack.commonCallback(true, "", "");
            }
            callBack = null;
            super.onPostExecute(o);
        }
    }
}
