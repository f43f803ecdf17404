/*
 * Passes the wrapped bitmap transformation straight to Glide's GifDrawableTransformation and adds
 * no behaviour of its own.
 */
package mt.util.imageloader.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

public class YYGifTransformation extends GifDrawableTransformation {
    public YYGifTransformation(Transformation<Bitmap> wrapped) {
        super(wrapped);
    }
}
