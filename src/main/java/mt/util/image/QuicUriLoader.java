package mt.util.image;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

/**
 * Loads http(s) Uris through the loader registered for GlideUrl (the app's OkHttp client); other
 * schemes (content, file, android.resource) are left to Glide's own Uri loaders.
 */
public class QuicUriLoader implements ModelLoader<Uri, InputStream> {
    private final ModelLoader<GlideUrl, InputStream> urlLoader;

    public QuicUriLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        return urlLoader.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
