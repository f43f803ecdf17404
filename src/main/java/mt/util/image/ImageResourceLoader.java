package mt.util.image;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

import mt.util.share.ImageResource;
import mt.util.share.ImageResourceUtilKt;

/**
 * Loads an ImageResource by turning it into the URL of the size nearest the requested width
 * (ImageResourceUtil.kt) and handing that URL to the loader registered for String.
 */
public class ImageResourceLoader implements ModelLoader<ImageResource, InputStream> {
    private final ModelLoader<String, InputStream> urlLoader;

    public ImageResourceLoader(ModelLoader<String, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ImageResource model, int width, int height, @NonNull Options options) {
        String url = ImageResourceUtilKt.parseDefaultImageResource(model, width);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return urlLoader.buildLoadData(url, width, height, options);
    }

    @Override
    public boolean handles(@NonNull ImageResource model) {
        return true;
    }
}
