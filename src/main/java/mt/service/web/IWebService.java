package mt.service.web;

import android.content.Context;

/** Shows a web page in the app. */
public interface IWebService {
    void gotoWebView(Context context, String url, String title);
}
