/*
 * Static helpers that read image bounds and format, build, crop, rotate, skew, scale and blur
 * bitmaps in memory, and write bitmaps or rescaled image files to disk. Bounds and format come
 * from decode-bounds-only passes through the app context's content resolver, and parseMimeType
 * maps the reported MIME type to a compress format. The scaleImage2Jpeg and scaleImage2Png
 * overloads turn a path into a file Uri and funnel into one private scaleImage. That method either
 * copies the source bytes unchanged or decodes a resized bitmap through Glide and hands it to
 * FileUtil.compressBitmap. Several in-memory transforms recycle their source when a new bitmap
 * comes back, so callers must drop the old reference.
 */
package mt.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.FileUtil;

import tv.athena.klog.api.KLog;
import tv.athena.util.common.BlurUtil;

/**
 * Bitmap Util
 */
public class BitmapUtils {

    /**
     * Fills only outWidth, outHeight and outMimeType; inJustDecodeBounds keeps the decoder from
     * allocating pixels. If the resolver cannot open the Uri, decoding falls back to uri.getPath()
     * as a plain file path.
     */
    public static BitmapFactory.Options bitmapOptions(Uri uri) {
        BufferedInputStream stream = null;
        try {
            stream = new BufferedInputStream(BasicConfig.getInstance().getAppContext().getContentResolver().openInputStream(uri));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            return options;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // When openInputStream throws, stream is still null, so the finally block has nothing
            // to close.
            return bitmapOptions(uri.getPath());
        } finally {
            try {
                if (stream != null)
                    stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Doubles the sample size until both halved dimensions fit, so the result is always a power of
     * two. For example, 4000x3000 against 1000x1000 goes to 2000x1500 (2), then 1000x750 (4), and
     * stops at 4. Sizes that already fit return 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        while (height > reqHeight || width > reqWidth) {
            height >>= 1;
            width >>= 1;
            inSampleSize <<= 1;
        }
        return inSampleSize;
    }

    /**
     * Encodes the source to JPEG at quality 100 in memory, reads the bounds back, then decodes
     * those same bytes again with the power-of-two sample size. The result fits the request only
     * in halving steps and has no alpha channel. A null or recycled source returns null.
     */
    public static Bitmap compressBySampleSize(Bitmap srcBitmap, int reqWidth,
                                              int reqHeight, boolean isNeedRecycle) {
        if (srcBitmap == null || srcBitmap.isRecycled()) return null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // Recycling is possible at this point because the remaining decode reads only the encoded
        // bytes, not the source bitmap.
        if (isNeedRecycle && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static void convertBase64PngToPngBitmap(Bitmap bitmap, String base64String) {
        // A malformed Base64 string makes decode throw IllegalArgumentException before the try
        // block, so that error reaches the caller instead of being printed.
        byte[] bytes = Base64.decode(base64String, Base64.CRLF);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            stream.write(bytes);
            stream.flush();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both w and h must be positive, or Bitmap.createBitmap throws.
     */
    public static Bitmap createBitmap(int color, int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(color);
        return bmp;
    }

    /**
     * Takes a region that starts at one third of the width on the top edge. It is half the shorter
     * side wide and that width divided by 1.2 tall. For 1200x900 the region is x=400, y=0,
     * 450x375. The source is not recycled.
     */
    public static Bitmap cropBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = (width < height ? width : height) / 2;
        Bitmap bmpTemp = Bitmap.createBitmap(bitmap, width / 3, 0, size, (int) (size / 1.2));
        return bmpTemp;
    }

    public static Bitmap fastBlur(Bitmap source, float radius, float scale) {
        return BlurUtil.fastBlur(source, radius, scale);
    }

    /**
     * Reads only the bounds of the file at path to learn its encoded format. Returns PNG when the
     * file cannot be opened, and null when the decoder reports no MIME type or one that
     * parseMimeType does not map.
     */
    public static Bitmap.CompressFormat getMimeType(String path) {
        Uri imageUri = Uri.fromFile(new File(path));
        BufferedInputStream stream = null;
        try {
            stream = new BufferedInputStream(BasicConfig.getInstance().getAppContext().getContentResolver().openInputStream(imageUri));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            return parseMimeType(options.outMimeType);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            FileUtil.safeClose(stream);
        }

        return Bitmap.CompressFormat.PNG;
    }

    /**
     * Matching is on the suffix, so "image/png" gives PNG and "image/jpeg" gives JPEG. Callers
     * compare the result by identity, so a null never matches a requested format.
     */
    public static Bitmap.CompressFormat parseMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType))
            return null;
        if (mimeType.endsWith("png"))
            return Bitmap.CompressFormat.PNG;
        if (mimeType.endsWith("jpg") || mimeType.endsWith("jpeg"))
            return Bitmap.CompressFormat.JPEG;
        if (mimeType.endsWith("webp"))
            return Bitmap.CompressFormat.WEBP;

        return null;
    }

    /**
     * Keeps the aspect ratio by deriving one side from the other. A portrait source keeps the
     * given height; otherwise the given width is kept. For 1000x500 with width 300, ratio 2.0
     * gives 300x150. Non-positive bounds return the input unchanged, and the source is never
     * recycled.
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (height > 0 && width > 0) {
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
            if (ratio < 1.f) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    /**
     * Rotates about the origin; createBitmap sizes the result to the rotated bounds, so 90 degrees
     * turns 400x300 into 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotate) {
        if (bitmap == null)
            return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.setRotate(rotate);
        Bitmap newb = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
        // createBitmap can return the very same instance (for example, for an identity transform
        // of an immutable bitmap), and that instance must not be recycled.
        if (newb.equals(bitmap)) {
            return newb;
        }
        bitmap.recycle();
        return newb;
    }

    /**
     * Any existing file is deleted first, then the bitmap is written as JPEG at quality 100. Open
     * or write failures are only printed, so the caller gets no signal.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        File bitmapfile = new File(path);
        if (bitmapfile.exists()) {
            bitmapfile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(bitmapfile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales each axis on its own so the result is newWidth by newHeight, ignoring the aspect
     * ratio. For 400x200 to 100x100, the factors are 0.25 and 0.5.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // The source is recycled here unless the same instance comes back, so callers must not use origin after this call.
        if (newBM != origin && !origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     * 缩放图片
     */
    public static void scaleImage(String imagePath, String outputPath, int maxWidth) {
        // PNG output is chosen only when the source reports PNG. Any other detected type,
        // including null, takes the JPEG route, while a file the resolver can't open reports PNG.
        // The boolean result is discarded.
        if (Bitmap.CompressFormat.PNG == getMimeType(imagePath)) {
            scaleImage2Png(imagePath, outputPath, maxWidth);
        } else {
            scaleImage2Jpeg(imagePath, outputPath, maxWidth);
        }
    }

    /**
     * 缩放图片
     */
    public static boolean scaleImage2Jpeg(String imagePath, String outputPath, int maxWidth, boolean alignTo16) {
        Uri imageUri = Uri.fromFile(new File(imagePath));
        // Every wrapper passes quality 98; the quality value affects lossy formats such as JPEG
        // but not PNG.
        return scaleImage(imageUri, outputPath, maxWidth, alignTo16, Bitmap.CompressFormat.JPEG, 98);
    }

    public static boolean scaleImage2Png(String imagePath, String outputPath, int maxWidth) {
        Uri imageUri = Uri.fromFile(new File(imagePath));
        return scaleImage(imageUri, outputPath, maxWidth, false, Bitmap.CompressFormat.PNG, 98);
    }

    /**
     * Applies a fixed skew of -0.6 on x and -0.3 on y. createBitmap sizes the result to the skewed
     * bounds, so it is larger than the source.
     */
    public static Bitmap skewBitmap(Bitmap origin) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float rotateX = -0.6f;
        float rotateY = -0.3f;
        Matrix matrix = new Matrix();
        matrix.postSkew(rotateX, rotateY);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * A missing or undecodable file does not throw here. Instead, outWidth and outHeight stay -1
     * and outMimeType stays null, so callers must check them; null is returned only if decoding
     * itself throws.
     */
    public static BitmapFactory.Options bitmapOptions(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            return options;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uniform scale: ratio 0.5 on 800x600 gives 400x300.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * Crops the centered square of the shorter side, then scales it by ratio. For example, 800x600
     * crops 600x600 starting at x=100. The source is recycled unless the same instance comes back.
     */
    public static Bitmap scaleCutBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        if (width >= height) {
            width = height;
        } else {
            height = width;
        }
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        // The offsets centre the square along the longer side: for 600x800, x=0 and
        // y=(800-600)/2=100.
        Bitmap newBM = Bitmap.createBitmap(origin, (origin.getWidth() - width) / 2, (origin.getHeight() - height) / 2, width, height, matrix, false);
        if (newBM != origin) {
            origin.recycle();
        }
        return newBM;
    }

    public static boolean scaleImage2Jpeg(Uri imageUri, String outputPath, int maxWidth, boolean alignTo16) {
        return scaleImage(imageUri, outputPath, maxWidth, alignTo16, Bitmap.CompressFormat.JPEG, 98);
    }

    public static boolean scaleImage2Png(Uri imageUri, String outputPath, int maxWidth) {
        return scaleImage(imageUri, outputPath, maxWidth, false, Bitmap.CompressFormat.PNG, 98);
    }

    public static boolean scaleImage2Jpeg(String imagePath, String outputPath, int maxWidth) {
        Uri imageUri = Uri.fromFile(new File(imagePath));
        return scaleImage(imageUri, outputPath, maxWidth, false, Bitmap.CompressFormat.JPEG, 98);
    }

    public static boolean scaleImage2Png(String imagePath, String outputPath, int maxWidth, boolean alignTo16) throws Exception {
        Uri imageUri = Uri.fromFile(new File(imagePath));
        return scaleImage(imageUri, outputPath, maxWidth, alignTo16, Bitmap.CompressFormat.PNG, 98);
    }

    public static boolean scaleImage2Jpeg(Uri imageUri, String outputPath, int maxWidth) {
        return scaleImage(imageUri, outputPath, maxWidth, false, Bitmap.CompressFormat.JPEG, 98);
    }

    public static boolean scaleImage2Png(Uri imageUri, String outputPath, int maxWidth, boolean alignTo16) {
        return scaleImage(imageUri, outputPath, maxWidth, alignTo16, Bitmap.CompressFormat.PNG, 98);
    }

    //
    // ------------------------------------private methods-------------------------------------------
    //

    /**
     * 从URI缩放图片
     */
    private static boolean scaleImage(Uri imageUri, String outputPath, int maxWidth, boolean alignTo16, Bitmap.CompressFormat format, int quality) {
        // Returns true after either a verbatim copy or a resized re-encode, and false after any
        // exception. That includes Glide's get, which throws when called on the main thread.
        BufferedInputStream stream = null;
        BufferedOutputStream outputStream = null;
        try {
            stream = new BufferedInputStream(BasicConfig.getInstance().getAppContext().getContentResolver().openInputStream(imageUri));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options); // 仅获取大小信息
            int width = options.outWidth;
            int height = options.outHeight;

            Bitmap.CompressFormat mimeType = parseMimeType(options.outMimeType);  // 图像格式
            if (alignTo16) {
                // The source is reused byte for byte when both sides fit, the format matches, and
                // either side is a multiple of 16. The first stream was consumed by the bounds
                // pass, so it is closed and the Uri is reopened before copying.
                if (width <= maxWidth && height <= maxWidth && mimeType == format && (width % 16 == 0 || height % 16 == 0)) {
                    outputStream = new BufferedOutputStream(new FileOutputStream(new File(outputPath)));
                    FileUtil.safeClose(stream);
                    stream = new BufferedInputStream(BasicConfig.getInstance().getAppContext().getContentResolver().openInputStream(imageUri));
                    FileUtil.copy(stream, outputStream);
                    return true;
                }
                // 减半直到不超过maxWidth，横图宽度对齐到16的倍数
                while (width > maxWidth || height > maxWidth) {
                    width >>= 1;
                    height >>= 1;
                }
                // Example: 3000x2000 with maxWidth 1080 halves to 1500x1000 and then 750x500. The
                // width then rounds down to 736, and the height becomes 736/1.5 = 490. Portrait
                // images skip the alignment, and maxWidth then carries the target width into the
                // Glide request.
                float ratio = (width * 1.0f) / height;
                if (width >= height) {
                    width = width - (width % 16);
                    height = (int) (width / ratio);
                }
                maxWidth = width;
            } else if (width <= maxWidth && mimeType == format) {
                outputStream = new BufferedOutputStream(new FileOutputStream(new File(outputPath)));
                FileUtil.safeClose(stream);
                stream = new BufferedInputStream(BasicConfig.getInstance().getAppContext().getContentResolver().openInputStream(imageUri));
                FileUtil.copy(stream, outputStream);
                return true;
            } else if (width > maxWidth) {
                // Height shrinks by the same factor that brings width to maxWidth: 2000x1500 with
                // maxWidth 1000 gives 1000x750.
                height = (int) (height / ((float) width / maxWidth));
            } else {
                // The width already fits but the format differs, so the image is re-encoded at its
                // own size.
                maxWidth = width;
            }

            // Both Glide caches are skipped, so a file changed at the same Uri is decoded fresh.
            // get blocks until decoding ends, which is why this path must run off the main thread.
            Bitmap decodeBitmap = Glide.with(BasicConfig.getInstance().getAppContext())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(imageUri)
                    .submit(maxWidth, height)
                    .get();

            // write compressed bitmap to file, destroy bitmap
            FileUtil.compressBitmap(decodeBitmap, outputPath, format, quality);
            decodeBitmap.recycle();
            return true;
        } catch (Exception e) {
            KLog.e("BitmapUtils", "scale error : " + e.getMessage());
            e.printStackTrace();
        } finally {
            // This runs on the early-return copy paths as well as after success or failure, so the
            // closing is done only here.
            FileUtil.safeClose(stream);
            FileUtil.safeClose(outputStream);
        }

        return false;
    }

    private static void scaleImage(Uri imageUri, String outputPath, int maxWidth, int maxHeight, Bitmap.CompressFormat format, int quality) throws Exception {
        BufferedInputStream stream = null;
        BufferedOutputStream outStream = null;
        try {
            stream = new BufferedInputStream(BasicConfig.getInstance().getAppContext().getContentResolver().openInputStream(imageUri));
            // The mark set before the bounds pass lets reset() rewind the buffered stream for the
            // copy instead of reopening the Uri.
            stream.mark(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            int width = options.outWidth;
            int height = options.outHeight;
            Bitmap.CompressFormat mimeType = parseMimeType(options.outMimeType);
            // Unlike the width-only check above, this copy shortcut needs both sides within their
            // bounds and a matching format.
            if (width <= maxWidth && height <= maxHeight && mimeType == format) {
                outStream = new BufferedOutputStream(new FileOutputStream(new File(outputPath)));
                stream.reset();
                FileUtil.copy(stream, outStream);
                return;
            }
            // Only the width limits the decode size; maxHeight affects just the copy decision. For
            // 2000x3000 with maxWidth 1000, the request is 1000x1500.
            if (width > maxWidth) {
                height = (int) (height / ((float) width / maxWidth));
            } else {
                maxWidth = width;
            }

            Bitmap decodeBitmap = Glide.with(BasicConfig.getInstance().getAppContext())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(imageUri)
                    .submit(maxWidth, height)
                    .get();

            // write compressed bitmap to file, destroy bitmap
            FileUtil.compressBitmap(decodeBitmap, outputPath, format, quality);
            // Any exception is logged and swallowed, so the caller cannot tell a copy, a re-encode
            // or a failure apart.
            decodeBitmap.recycle();
        } catch (Exception e) {
            KLog.e("BitmapUtils", "scale error : " + e.getMessage());
            e.printStackTrace();
        } finally {
            FileUtil.safeClose(stream);
            FileUtil.safeClose(outStream);
        }
    }

    /**
     * Behaves like the JPEG variant, but writes the caller's format at quality 100.
     */
    public static void saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
        File bitmapfile = new File(path);
        if (bitmapfile.exists()) {
            bitmapfile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(bitmapfile);
            bitmap.compress(format, 100, out);//默认压缩质量
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The quality value is passed straight to compress, which accepts 0 to 100 and ignores it for
     * PNG.
     */
    public static void saveBitmap(Bitmap bitmap, String path, int qality, Bitmap.CompressFormat format) {
        File bitmapfile = new File(path);
        if (bitmapfile.exists()) {
            bitmapfile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(bitmapfile);
            bitmap.compress(format, qality, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the path variants, nothing is deleted first; FileOutputStream truncates an existing
     * file anyway. Failures are only printed.
     */
    public static void saveBitmap(File bitmapfile, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(bitmapfile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);//默认压缩质量
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
