package mt.util.hiido;

import android.content.Context;
import android.text.TextUtils;

import c.m.a.a.n.a_2;
import c.m.a.a.n.e_2;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.o0;
import com.yy.hiidostatis.api.q0;
import com.yy.hiidostatis.defs.obj.Act;

import java.util.Map;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.pref.CommonPref;

import tv.athena.klog.api.KLog2;
import tv.athena.util.c0;

/**
 * Configures and starts HiidoSDK on each call. Any Throwable during setup is logged and swallowed.
 */
public class HiidoStatisticHelper {
    private static final String TAG = "HiidoStatisticHelper";
    private static final int BUSINESS_ZAODIAN = 110;

    public static String HIIDO_TEST_SERVER = "http://datatest.hiido.com/c.gif";

    /**
     * Same as the full overload with debug off.
     */
    public static void initHiidoSdk(Context context, String appkey, o0 configProvider, a_2 addtionalParams, String serverAddress, String channel) {
        initHiidoSdk(context, appkey, configProvider, addtionalParams, serverAddress, channel, false);
    }

    public static void initHiidoSdk(Context context, String appkey, o0 configProvider, a_2 addtionalParams,
                                    String serverAddress, String channel, boolean debug) {
        // in debug builds a stored server address overrides the given one
        if (BasicConfig.getInstance().isDebuggable()) {
            String hiidoTestAddr = CommonPref.instance().getString("HIIDO_TEST_SERVER_ADDRESS", "");
            // An empty stored value keeps the address that was passed in.
            if(!TextUtils.isEmpty(hiidoTestAddr)) {
                serverAddress = hiidoTestAddr;
            }
        }
        try {
            HiidoSDK.c_2 options = new HiidoSDK.c_2();
            // Without an address, these two option fields keep their defaults.
            if (!TextUtils.isEmpty(serverAddress)) {
                options.a = 0;
                options.c = serverAddress;
            }
            // These are fully qualified activity names passed as plain strings. Renaming those
            // classes means updating these strings.
            options.g(
                    "mt.push.PushFloatViewActivity",
                    "mt.push.PushLockPagerActivity",
                    "mt.push.DisableKeyguardActivity");
            options.d = debug;
            options.i = BUSINESS_ZAODIAN;
            options.h(new HiidoExecutor());

            // Options are applied before the init call with the params below.
            HiidoSDK.l().v(options);

            b_2.j(TAG, "initHiidoSdk options=%s", options.toString());

            if (addtionalParams != null) {
                HiidoSDK.l().a(addtionalParams);
            }

            q0 _sdk_params = new q0();
            // The same appkey is set through two different setters.
            _sdk_params.e(appkey);
            _sdk_params.f(appkey);

            if (!tv.athena.util.l0.a_2.b(channel)) {
                _sdk_params.g(channel);
            } else {
                _sdk_params.g("official");
            }
            _sdk_params.h(c0.c(context).b());
            HiidoSDK.l().b(context, _sdk_params, configProvider);

            // Addition params are read again on every callback, so later changes in
            // HiidoAdditionParams apply without re-init.
            HiidoSDK.l().u(new e_2() {
                @Override
                public Map<String, String> getAdditionParams(Act act) {
                    return HiidoAdditionParams.getInstance().getAdditionParams();
                }
            });
        } catch (Throwable e) {
            b_2.d(TAG, "initHiidoSdk error:", e);
        }
    }
}
