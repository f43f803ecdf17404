/*
 * Adds nothing to Glide's GifDrawableTransformation; any circular shape comes from the bitmap
 * transformation passed to the constructor.
 */
package mt.util.imageloader.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

/**
 * 解码Gif动画的圆形Transformation
 */
public class GifCircleTransformation extends GifDrawableTransformation {
    public GifCircleTransformation(Transformation<Bitmap> wrapped) {
        super(wrapped);
    }
}
