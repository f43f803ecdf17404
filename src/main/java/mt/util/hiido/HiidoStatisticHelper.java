/*
 * Configures and starts the statistics SDK. In a debuggable build, a server address stored in
 * CommonPref can replace the one passed in. An options object is then built and applied with the
 * fixed business type, ignored push activities and a HiidoExecutor. The caller's act-addition
 * listener is registered next. The SDK is then initialised with the app key, channel and version
 * name. Finally it installs a provider that feeds HiidoAdditionParams into reports, and any
 * Throwable along the way is logged instead of thrown.
 */
package mt.util.hiido;

import android.content.Context;
import android.text.TextUtils;

import com.yy.hiidostatis.defs.listener.ActAdditionListener;
import com.yy.hiidostatis.defs.listener.ActAdditionProvider;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.OnStatisListener;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.obj.Act;

import java.util.Map;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.pref.CommonPref;

import tv.athena.klog.api.KLog;
import tv.athena.util.ContextUtils;

public class HiidoStatisticHelper {
    private static final String TAG = "HiidoStatisticHelper";
    private static final int BUSINESS_ZAODIAN = 110;

    public static String HIIDO_TEST_SERVER = "http://datatest.hiido.com/c.gif";

    public static void initHiidoSdk(Context context, String appkey, OnStatisListener configProvider, ActAdditionListener addtionalParams, String serverAddress, String channel) {
        // The short form passes debug as false, which leaves the SDK's log output off.
        initHiidoSdk(context, appkey, configProvider, addtionalParams, serverAddress, channel, false);
    }

    public static void initHiidoSdk(Context context, String appkey, OnStatisListener configProvider, ActAdditionListener addtionalParams,
                                    String serverAddress, String channel, boolean debug) {
        // in debug builds a stored server address overrides the given one
        if (BasicConfig.getInstance().isDebuggable()) {
            String hiidoTestAddr = CommonPref.instance().getString("HIIDO_TEST_SERVER_ADDRESS", "");
            // An empty stored value keeps the address given by the caller.
            if(!TextUtils.isEmpty(hiidoTestAddr)) {
                serverAddress = hiidoTestAddr;
            }
        }
        try {
            HiidoSDK.Options options = new HiidoSDK.Options();
            // Only a non-empty address changes reportMode and testServer; otherwise the option
            // defaults are kept.
            if (!TextUtils.isEmpty(serverAddress)) {
                options.reportMode = 0;
                options.testServer = serverAddress;
            }
            options.ignoreActivities(
                    "mt.push.PushFloatViewActivity",
                    "mt.push.PushLockPagerActivity",
                    "mt.push.DisableKeyguardActivity");
            // The debug flag controls SDK logging only; the server override depends on the build
            // being debuggable.
            options.isLogOn = debug;
            options.businessType = BUSINESS_ZAODIAN;
            options.setExecutor(new HiidoExecutor());

            HiidoSDK.instance().setOptions(options);

            KLog.i(TAG, "initHiidoSdk options=%s", options.toString());

            if (addtionalParams != null) {
                HiidoSDK.instance().addActAdditionListener(addtionalParams);
            }

            StatisOption _sdk_params = new StatisOption();
            // The same app key is used as both app id and app key.
            _sdk_params.setAppId(appkey);
            _sdk_params.setAppkey(appkey);

            if (!TextUtils.isEmpty(channel)) {
                _sdk_params.setFrom(channel);
            } else {
                // A null or empty channel is reported as "official".
                _sdk_params.setFrom("official");
            }
            _sdk_params.setVer(ContextUtils.getAppInfo(context).getVersionName());
            HiidoSDK.instance().init(context, _sdk_params, configProvider);

            HiidoSDK.instance().setAdditionParamsProvider(new ActAdditionProvider() {
                @Override
                public Map<String, String> getAdditionParams(Act act) {
                    // The act argument is ignored, so every act gets its additions from the shared
                    // HiidoAdditionParams instance.
                    return HiidoAdditionParams.getInstance().getAdditionParams();
                }
            });
        } catch (Throwable e) {
            KLog.error(TAG, "initHiidoSdk error:", e);
        }
    }
}
