package mt.util.imageloader.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.l.f.f_2;

/**
 * 解码Gif动画的圆形Transformation
 */
public class GifCircleTransformation extends f_2 {
    /**
     * Hands the bitmap transformation to the superclass; this class adds no behaviour of its own.
     */
    public GifCircleTransformation(i<Bitmap> wrapped) {
        super(wrapped);
    }
}
