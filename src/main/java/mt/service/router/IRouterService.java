package mt.service.router;

import android.content.Context;

import java.net.URI;

/** Opens in-app pages for router links (deeplinks, push). */
public interface IRouterService {
    void init(Context context);

    void jump(String url);

    void jump(URI uri);

    boolean isRouterScheme(Context context, String url);

    void navigation(Context context, String url);
}
