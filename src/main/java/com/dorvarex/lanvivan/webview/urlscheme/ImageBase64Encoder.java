/*
 * Turns local image files into JSON objects that hold a downsampled, re-compressed Base64 copy
 * under "thumbnail" and the original path under "localFileName". Both single-image encoders first
 * decode only the bounds to learn the size and choose an inSampleSize from it. They then decode
 * again at that reduced size, compress to JPEG or PNG by file suffix, and encode without line
 * breaks. encodeThumbnails applies the 1280x720 variant to a path array and joins the results into
 * one JSON array string. The single-image methods return null for a null or empty path; the catch
 * path returns whatever map holds, which is null unless the JSON object was already created.
 */
package com.dorvarex.lanvivan.webview.urlscheme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.klog.api.KLog;
import tv.athena.util.FP;

/**
 * 格式化图片工具类
 *
 */
public class ImageBase64Encoder {

    /**
     * 将源图片格式转为Base64编码,并进行图片压缩处理
     * @param imgPath 源图片路径
     * @return JSONObject
     */
    public static JSONObject encodeThumbnail(String imgPath, int reqWidth, int reqHeight) {
        if (FP.empty(imgPath)) {
            KLog.w("handleImageToBase64","[handleImageToBase64].imgPath is null");
            return null;
        }
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        JSONObject map = null;
        BitmapFactory.Options options = null;
        try {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // returns null, so no pixels are allocated here.
            bitmap = BitmapFactory.decodeFile(imgPath, options);
            options.inJustDecodeBounds = false;
            if (reqWidth > 0 && reqHeight > 0) {
                int w = options.outWidth / reqWidth;
                int h = options.outHeight / reqHeight;
                // The smaller ratio is used so neither side drops below the request: 4000x3000
                // against 1280x720 gives 3 and 4, so 3. Ratios below 1 clamp to 1, and a
                // non-positive request leaves inSampleSize unset.
                options.inSampleSize = Math.max(1, Math.min(w, h));
            }
            KLog.i("handleImageToBase64","[handleImageToBase64].Img origin  w=" + options.outWidth + ",h=" + options.outHeight
                    + ",reqw=" + reqWidth + ",reqh=" + reqHeight + ",simple=" + options.inSampleSize);
            baos = new ByteArrayOutputStream();

            // If the file can't be decoded, bitmap is null and compress throws, which lands in the
            // catch and returns null.
            bitmap = BitmapFactory.decodeFile(imgPath, options);
            String imgSuffix = null;
            // With no dot, lastIndexOf gives -1, so +1 is 0 and the whole path becomes the suffix;
            // a trailing dot gives the length, leaving the suffix null and choosing PNG.
            int lastIndex = imgPath.lastIndexOf(".") + 1;
            if (lastIndex < imgPath.length()) {
                imgSuffix = imgPath.substring(lastIndex, imgPath.length());
            }
            if (!FP.empty(imgSuffix) && (imgSuffix.equalsIgnoreCase("jpg") || imgSuffix.equalsIgnoreCase("jpeg"))) {
                // JPEG uses quality 80; PNG is lossless, so the same quality value has no effect
                // in the PNG branch.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
            }

            byte[] arr = baos.toByteArray();
            String base64Img = Base64.encodeToString(arr,Base64.NO_WRAP);

            KLog.i("handleImageToBase64","[handleImageToBase64].Img now w=" + options.outWidth + ",h=" + options.outHeight
                    + ",inSampleSize=" + options.inSampleSize + ",base64Img.size=" + base64Img.length() + ",base64Img=" + base64Img.substring(0, Math.min(50, base64Img.length())));

            map = new JSONObject();
            map.put("thumbnail", base64Img);
            map.put("localFileName",imgPath);

            baos.close();
            bitmap.recycle();
            return map;
        } catch (Throwable e) {
            // Cleanup mirrors the success path, so a decoded bitmap's pixels are freed even when
            // compressing or encoding fails.
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e2) {
                    KLog.d("handleImageToBase64","[handleImageToBase64].IOException=" , e2);
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            KLog.d("handleImageToBase64","[handleImageToBase64].e=" + e + ",imgs=" + imgPath, e);
        }

        return map;

    }
    
    public static String encodeThumbnails(String[] imgs) {
        String imgSizesJsonStr = "";
        if (imgs != null && imgs.length > 0) {
            JSONArray imgSizes = new JSONArray();
            for (int i = 0; i < imgs.length; i++) {
                // Files that fail to encode are skipped, so the array can be shorter than imgs and
                // its indexes need not match.
                JSONObject size = encodeThumbnail(imgs[i],1280, 720);
                if (size != null)
                    imgSizes.put(size);

            }
            if (imgSizes.length() > 0) {
                imgSizesJsonStr = imgSizes.toString();
                KLog.i("handleImageToBase64JsonStr","[handleImageToBase64JsonStr].imgSizes=" + imgSizes.length());
            }

        }
        // Returns "" rather than "[]" when imgs is null or empty, or when every file failed.
        return imgSizesJsonStr;
    }

    /**
     * 将源图片格式转为Base64编码
     * @param imgPath 源图片路径
     * @return JSONObject
     */
    public static JSONObject encodeScaled(String imgPath) {
        if (FP.empty(imgPath)) {
            KLog.w("handleImgThumbnailToBase64","[ReturnBase64ImgToWeb].imgPath is null");
            return null;
        }
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        JSONObject map = null;
        BitmapFactory.Options options = null;
        try {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(imgPath, options);
            options.inJustDecodeBounds = false;
            KLog.i("handleImgThumbnailToBase64","[ReturnBase64ImgToWeb].Img origin  w=" + options.outWidth + ",h=" + options.outHeight);
            int w = options.outWidth / 512;
            int h = options.outHeight / 512;
            // Uses a fixed 512 target: the smaller of the two ratios, raised to 1 when a side is
            // under 512. For example, 2048x1000 gives 4 and 1, so 1.
            options.inSampleSize = w < h ? w : h;
            options.inSampleSize = options.inSampleSize > 0 ? options.inSampleSize : 1;
            baos = new ByteArrayOutputStream();

            bitmap = BitmapFactory.decodeFile(imgPath, options);
            // Matches lowercase endings only, so a path ending in .JPG is written as PNG; unlike
            // encodeThumbnail, quality here is 100.
            if (imgPath.endsWith("jpg") || imgPath.endsWith("jpeg"))
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            else
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            byte[] arr = baos.toByteArray();
            String base64Img = Base64.encodeToString(arr,Base64.NO_WRAP);

            KLog.i("handleImgThumbnailToBase64","[ReturnBase64ImgToWeb].Img now w=" + options.outWidth + ",h=" + options.outHeight
                    + ",inSampleSize=" + options.inSampleSize + ",base64Img.size=" + base64Img.length() + ",base64Img=" + base64Img.substring(0, Math.min(50, base64Img.length())));

            map = new JSONObject();
            map.put("thumbnail", base64Img);
            map.put("localFileName",imgPath);
            baos.close();
            bitmap.recycle();
            return map;
        } catch (Throwable e) {
    
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e2) {
                    KLog.d("handleThumbnailRetToWeb","[handleThumbnailRetToWeb].IOException=" , e2);
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            KLog.d("handleThumbnailRetToWeb","[handleThumbnailRetToWeb].e=" + e + ",imgs=" + imgPath, e);
        }

        return map;
    }

}
