/*
 * Crops a bitmap to a circle for Glide. The source's shorter side sets a square output, and a
 * square region of the source is drawn into it through a circular alpha mask, leaving the corners
 * transparent.
 */
package mt.util.imageloader.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class GlideCircleTransform extends YYBitmapTransformation {

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public String getId() {
        return getClass().getName();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored and the output size follows the source, so a 300x200
        // source gives a 200x200 circle.
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int x = 0, y = 0, size;
        float radius = 0;
        int width = source.getWidth();
        int height = source.getHeight();
        if (width <= height) {
            size = width;
            radius = width / 2;
        } else {
            size = height;
            radius = height / 2;
            // Only wide sources are centred: 300x200 gives x=50 and a source rect of
            // (50,0,250,200). A tall 200x300 source keeps its top 200x200 square.
            x = (width - height) / 2;
        }
        // ARGB_8888 keeps an alpha channel, so pixels outside the circle can stay transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        //源图的显示区域
        Rect src = new Rect(x, y, width - x, y + size);
        //目标图片的显示区域
        Rect dest = new Rect(0, 0, size, size);
        RectF rectF = new RectF(dest);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);//去除边缘锯齿
        //圆形区域
        canvas.drawARGB(0, 0, 0, 0);
        // Only this fill's alpha matters: under SRC_IN the drawn bitmap supplies the colours and
        // keeps just the circle's coverage.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        //采用SRC_IN，这样可以显示2者交集，就可以实现圆形Bitmap
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //将原图按照指定区域画进去
        canvas.drawBitmap(source, src, dest, paint);
        return result;
    }
}
