/*
 * Builds the multipart parts for publishing a post. Text fields become RequestBody parts in an
 * ordered map, followed by a key from VideoJNIUtil. For type 1 it sends text and only reports the
 * first picture's size. For type 2 each picture is decoded, turned upright from its EXIF
 * orientation, scaled down to fit 1440x2560 when it is larger, and attached as an image/jpg file
 * part. getRequestBody returns null; the content comes from getRequestParams.
 */
package com.telletro.showvideo.http.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.telletro.showvideo.http.util.BitmapUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布动态
 */
public class PDynamicRq extends BaseRequest {

    public String userid;
    public String p;
    /**
     * 动态类型
     * 【type=1，发表动态说说内容】
     * 【type=2，发表动态私密相片】
     */
    public String type;
    /**
     * 私密相片所属类型 【默认传-1】
     */
    public String did;
    /**
     * 文本内容
     */
    public String pcontent;
    /**
     * Rotation angles that readPictureDegree returns for the three EXIF rotate tags.
     */
    private final int DEGREES_FIRST = 90;
    private final int DEGREES_SECOND = 180;
    private final int DEGREES_THREE = 270;
    public String persionid;

    /**
     * Pictures to attach. May be null or empty; both cases send count 0 and size -1.
     */
    public ArrayList<File> picFiles;

    /**
     * Returns null because this request has no string body; its content is the part map built by
     * getRequestParams.
     */
    @Override
    public String getRequestBody() {
        return null;
    }

    /**
     * LinkedHashMap keeps insertion order, so parts go out in the order they are put. Putting an
     * existing name again replaces the value but keeps its first position; this is how the type 2
     * placeholder size of -1 is later overwritten by the first picture's real size.
     */
    public Map<String, RequestBody> getRequestParams() {
        Map<String, RequestBody> requestBodyMap = new LinkedHashMap<String, RequestBody>();

        requestBodyMap.put("userid", toRequestBody(userid));
        try {
            // Any exception while wrapping p is swallowed. The p part is then left out, while the
            // rest of the map is still built.
            requestBodyMap.put("p", toRequestBody(p));
        } catch (Exception e) {
        }
        /**发表动态类型	type	String*/
        requestBodyMap.put("type", toRequestBody(type));
        if (!TextUtils.isEmpty(persionid)) {
            requestBodyMap.put("persionid", toRequestBody(persionid));
        }
        requestBodyMap.put("version", toRequestBody(version));
        requestBodyMap.put("channelID", toRequestBody(channelID));
        requestBodyMap.put("platform", toRequestBody(platform));

        if (!TextUtils.isEmpty(apptype)) {
            requestBodyMap.put("apptype", toRequestBody(apptype));
        }
        if (!TextUtils.isEmpty(deviceid)) {
            requestBodyMap.put("deviceid", toRequestBody(deviceid));
        }
        // The key is computed from userid, version, channelID and platform plus the literal "208";
        // type, content and pictures do not enter it.
        String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "208");
        requestBodyMap.put("key", toRequestBody(key));


        // When type is empty, or is neither 1 nor 2, only the common fields and the key are sent.
        if (!TextUtils.isEmpty(type)) {

            if ("1".equals(type)) {
                /** 【标志位 :是否需要 】 动态内容        	pcontent 		String*/
                if (!TextUtils.isEmpty(pcontent)) {
                    requestBodyMap.put("pcontent", toRequestBody(pcontent));
                }
                /** 【标志位 :是否需要 】 私相所属类型	did				String*/
                requestBodyMap.put("did", toRequestBody("-1"));

                // Type 1 uploads no image data. It only decodes the first file to report its width
                // x height, for example "1080x1920", or -1 if the file cannot be decoded, and the
                // bitmap part is the literal -1.
                if (picFiles != null && picFiles.size() > 0) {
                    /**	照片数量			count			String	*/
                    requestBodyMap.put("count", toRequestBody("" + picFiles.size()));

                    // Decodes at full size only to read the dimensions. No EXIF rotation is
                    // applied here, so a file tagged as rotated 90 degrees reports its stored,
                    // unrotated size.
                    Bitmap bitma = BitmapFactory.decodeFile(picFiles.get(0).getAbsolutePath());
                    if (bitma != null){
                    requestBodyMap.put("size", toRequestBody(bitma.getWidth() + "x" + bitma.getHeight()));
                    }else{
                        requestBodyMap.put("size",toRequestBody("-1"));
                    }
                } else {
                    requestBodyMap.put("count", toRequestBody("0"));
                    requestBodyMap.put("size", toRequestBody("-1"));

                }

                /**pic0 		照片内容	*/
                requestBodyMap.put("bitmap", toRequestBody("-1"));
            }
            else if ("2".equals(type)) {


                // Type 2 starts from placeholder -1 values. Size is replaced below by the first
                // picture's size, but count stays -1 whenever pictures exist; it becomes 0 only
                // when there are none.
                requestBodyMap.put("pcontent", toRequestBody("-1"));/** 【默认传-1】 动态内容        	pcontent 		String*/
                requestBodyMap.put("did", toRequestBody(did));/** 【标志位 :是否需要 】 私相所属类型	did				String*/
                requestBodyMap.put("count", toRequestBody("-1"));/**	照片数量			count			String	*/
                requestBodyMap.put("size", toRequestBody("-1"));
                if (picFiles != null && picFiles.size() > 0) {

                    // Each file is processed on its own: decode, rotate, possibly scale and save,
                    // attach, record the size at index 0, then recycle.
                    for (int i = 0, size = picFiles.size(); i < size; i++) {
                        File file = null;
                        Bitmap bitmap = BitmapFactory.decodeFile(picFiles.get(i).getAbsolutePath());
                        // rotateBitmap returns null when decoding failed, so that file is skipped
                        // and adds no part. If it is index 0, size keeps the -1 placeholder.
                        Bitmap rotatedBitmap = rotateBitmap(bitmap, readPictureDegree(picFiles.get(i).getAbsolutePath()));
                        if (rotatedBitmap == null) {
                            continue;
                        }

                        // 超过 1440x2560 的图片按比例缩小后另存
                        int m = rotatedBitmap.getWidth(), n = rotatedBitmap.getHeight();
                        // The limits are 1440 for width and 2560 for height. For example,
                        // 2000x1000 exceeds only the width, so the height becomes 1000*1440/2000 =
                        // 720 and the bitmap is scaled to 1440x720.
                        if (m > 1440 || n > 2560) {
                            if (m > 1440 && n > 2560) {
                                // When both sides are too large, width 1440 is tried first. For
                                // 3000x4000 this gives 4000*1440/3000 = 1920, which fits. For
                                // 1500x6000 it gives 5760, which is too tall, so the width becomes
                                // 1500*2560/6000 = 640 at height 2560. Integer division truncates.
                                int scaledSide = n * 1440 / m;
                                if (scaledSide <= 2560) {
                                    rotatedBitmap = BitmapUtil.getBitmap(rotatedBitmap, 1440, scaledSide);
                                } else {
                                    scaledSide = m * 2560 / n;

                                    rotatedBitmap = BitmapUtil.getBitmap(rotatedBitmap, scaledSide, 2560);
                                }
                            } else if (m > 1440) {
                                // Only the width is over the limit, so the aspect ratio is kept
                                // with the width fixed at 1440.
                                int scaledSide = n * 1440 / m;
                                rotatedBitmap = BitmapUtil.getBitmap(rotatedBitmap, 1440, scaledSide);
                            } else if (n > 2560) {
                                // Only the height is over the limit. For example, 1000x5120 gives
                                // a width of 1000*2560/5120 = 500 at height 2560.
                                int scaledSide = m * 2560 / n;
                                rotatedBitmap = BitmapUtil.getBitmap(rotatedBitmap, scaledSide, 2560);
                            }
                            // The scaled bitmap is saved to a new file by
                            // BitmapUtil.saveBitmapFile, and that file is uploaded instead of the
                            // original. If scaling returned null, file stays null and this picture
                            // adds no part.
                            if (rotatedBitmap != null) {
                                file = BitmapUtil.saveBitmapFile(rotatedBitmap);
                            }
                        } else {
                            // Within the limits the original file is uploaded as it is. The
                            // rotation only affects the width and height used in the part name and
                            // the size field.
                            file = picFiles.get(i);
                        }

                        // Declared as image/jpg whatever the file's actual format.
                        if (file != null) {
                            RequestBody req = RequestBody.create(MediaType.parse("image/jpg"), file);
                            // The part name embeds a filename built from width x height x current
                            // milliseconds, for example 1440x720x<millis>. When the key is placed
                            // inside name="..." in a form-data header, the embedded quote ends the
                            // name and the rest reads as the filename. Two pictures produce the
                            // same key only when both the dimensions and the millisecond stamp
                            // match, and then the later part replaces the earlier one.
                            requestBodyMap.put("bitmap\"; filename=\"" + rotatedBitmap.getWidth() + "x" + rotatedBitmap.getHeight() + "x" + System.currentTimeMillis(), req);
                        }


                        // Only index 0 sets size, taken from its rotated and possibly scaled
                        // bitmap; later pictures do not change it.
                        if (i == 0 && rotatedBitmap != null) {
                            requestBodyMap.put("size", toRequestBody(rotatedBitmap.getWidth() + "x" + rotatedBitmap.getHeight()));
                        } else if (i == 0) {
                            requestBodyMap.put("size", toRequestBody("-1"));
                        }

                                            // Frees the pixels at the end of each pass, after the
                                            // width and height were read for the part name and
                                            // size.
                                            if (rotatedBitmap != null)
                    rotatedBitmap.recycle();

                    }

                } else {
                    // No pictures: count is overwritten from -1 to 0, and size stays -1.
                    requestBodyMap.put("count", toRequestBody("0"));
                    requestBodyMap.put("size", toRequestBody("-1"));
                }

            }
        }
        return requestBodyMap;
    }

    // 做旋转
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {
        // A null input, such as a file that failed to decode, gives null so the caller can skip
        // it.
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix mtx = new Matrix();
        // For 90 or 270 degrees the copy has width and height swapped, so 1000x3000 becomes
        // 3000x1000. With 0 degrees it keeps the same size.
        mtx.postRotate(orientationDegree);
        // The filter flag true smooths pixels while the matrix transform is applied.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, mtx, true);
    }

    /**
     * 读取图片属性：旋转的角度
     *
     */
    private int readPictureDegree(String imgPath) {
        // Stays 0 for the normal orientation, for missing or mirrored tags, and when reading the
        // EXIF data throws IOException.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            // A file with no orientation tag defaults to ORIENTATION_NORMAL, which falls through
            // the switch and leaves 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = DEGREES_FIRST;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = DEGREES_SECOND;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = DEGREES_THREE;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
