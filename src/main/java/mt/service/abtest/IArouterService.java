package mt.service.abtest;

import android.app.Activity;
import android.content.Context;

import java.net.URI;

/** Starts ARouter and opens its routes from router links. */
public interface IArouterService {
    void init(Context context);

    void jump(String url);

    void jump(URI uri);

    void navigation(Activity activity, String url);

    boolean isARouterScheme(Context context, String url);
}
