package com.dorvarex.lanvivan;

import android.app.Application;

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.rxbus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.thirdparty.service.impl.ThirdPartyServiceImpl;
import io.reactivex.observers.TestObserver;
import tv.athena.core.axis.Axis;
import tv.athena.thirdparty.api.IThirdPartyService;
import tv.athena.util.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsFromTheManifestWithItsCoresSetGoing() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertSame(app, AppContext.getContext());
        assertSame(app, BasicConfig.getInstance().getAppContext());
        MultiProcessSharedPref.Companion.getInstance().putString("k", "v");
        assertEquals("v", MultiProcessSharedPref.Companion.getInstance().getString("k", null));
    }

    @Test
    public void axisHandsOutAServiceThroughItsBinderAndNullWithout() {
        IThirdPartyService service = Axis.Companion.getService(IThirdPartyService.class);
        assertTrue(service instanceof ThirdPartyServiceImpl);
        assertSame(service, Axis.Companion.getService(IThirdPartyService.class));
        assertNull(Axis.Companion.getService(Runnable.class));
    }

    @Test
    public void rxBusDeliversEachEventToTheRegisteredType() {
        TestObserver<String> strings = RxBus.getDefault().register(String.class).test();
        RxBus.getDefault().post(42);
        RxBus.getDefault().post("shown");
        strings.assertValues("shown");
    }
}
