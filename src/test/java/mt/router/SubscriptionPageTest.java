package mt.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StoreStandIn;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.yy.hiidostatis.api.HiidoSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.concurrent.Callable;

import mt.playbilling.PlayBillingTest;
import mt.playbilling.repo.Security;
import mt.proxy.R;
import mt.proxy.ui.FreeSubscriptionDialog;
import mt.proxy.ui.PurchaseActivity;
import mt.proxy.ui.SubscriptionGuideActivity;
import mt.service.abtest.IArouterService;
import mt.service.billing.BillingIntentBuilder;
import mt.service.billing.IBillingProxyService;
import mt.service.router.IRouterService;
import tv.athena.core.axis.Axis;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionPageTest {
    private Application app;
    private KeyPair keys;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().init(app);
        PlayBillingTest.reset();
        StoreStandIn.reset();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keys = gen.generateKeyPair();
        Security.BASE_64_ENCODED_PUBLIC_KEY = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        // What the app starts at launch: the router, then the billing proxy.
        Axis.Companion.getService(IArouterService.class).init(app);
    }

    @After
    public void tearDown() throws Exception {
        PlayBillingTest.reset();
        Security.BASE_64_ENCODED_PUBLIC_KEY = "";
    }

    private static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private IBillingProxyService startBilling() throws Exception {
        IBillingProxyService billing = Axis.Companion.getService(IBillingProxyService.class);
        billing.init(app);
        billing.getIsReadyLiveData().observeForever(v -> { });
        waitFor("billing ready", billing::isReady);
        return billing;
    }

    /** The page opened through the router's /billing/subcription lists the store's SKUs with prices, and its terms. */
    @Test
    public void subscriptionPageOpensThroughRouterAndListsPrices() throws Exception {
        IBillingProxyService billing = startBilling();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        billing.gotoSubActivity(home, new BillingIntentBuilder().setSku("vip_year").setFrom("home").build());

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing navigated", started);
        assertEquals(PurchaseActivity.class.getName(), started.getComponent().getClassName());

        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class, started).setup().get();
        RecyclerView list = page.findViewById(R.id.purchase_recyclerview);
        waitFor("sku rows", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            return list.getChildCount() == 2;
        });
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.sku_title)).getText()).append(' ')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.sku_price)).getText()).append(';');
        }
        assertEquals("VIP monthly $4.99;VIP yearly $29.99;", rows.toString());
        // The terms keep the spaces around the price and period.
        String terms = ((TextView) Robolectric.buildActivity(PurchaseActivity.class).setup().get().findViewById(R.id.sub_policy)).getText().toString();
        assertTrue(terms, terms.contains("charged $29.99/year and"));
        Fragment head = page.getSupportFragmentManager().findFragmentById(R.id.sub_fragment_top);
        assertNotNull(head);
    }

    /** A pending subscription the store knows of shows the pending dialog on the page. */
    @Test
    public void pendingSubscriptionShowsItsDialog() throws Exception {
        String json = "{\"orderId\":\"GPA.2\",\"packageName\":\"com.dorvarex.lanvivan\",\"productId\":\"vip_month\","
                + "\"purchaseTime\":1,\"purchaseState\":4,\"purchaseToken\":\"token-pending\",\"acknowledged\":false}";
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(keys.getPrivate());
        s.update(json.getBytes("UTF-8"));
        StoreStandIn.own(new Purchase(json, Base64.encodeToString(s.sign(), Base64.NO_WRAP)));
        IBillingProxyService billing = startBilling();
        waitFor("pending order", () -> "vip_month".equals(billing.pendingOrderLiveData().getValue()));

        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        waitFor("pending dialog", () -> page.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        // The dialog's show is reported to Hiido (30000/0012) with the sku.
        boolean reported = false;
        for (HiidoSDK.Report r : HiidoSDK.instance().getReports()) {
            reported |= "30000".equals(r.eventId) && "0012".equals(r.label) && "vip_month".equals(r.properties.get("key1"));
        }
        assertTrue(HiidoSDK.instance().getReports().toString(), reported);
    }

    /** A router link opens its ARouter route (RouterServiceImpl.jump used to parse and stop). */
    @Test
    public void routerJumpNavigates() throws Exception {
        Axis.Companion.getService(IRouterService.class).jump("biugo://app.host.example/billing/subcription?from=push");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing navigated", started);
        assertEquals(PurchaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("push", started.getStringExtra("from"));
    }

    /** The guide opens once through its route; its button, once billing is ready, opens the subscription page for a result. */
    @Test
    public void guideOpensSubscriptionPage() throws Exception {
        IBillingProxyService billing = startBilling();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        billing.firstShowGuide(home);
        Intent guideIntent = shadowOf(home).getNextStartedActivity();
        assertNotNull("guide not opened", guideIntent);
        assertEquals(SubscriptionGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        SubscriptionGuideActivity guide = Robolectric.buildActivity(SubscriptionGuideActivity.class, guideIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.guide_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult page = shadowOf(guide).getNextStartedActivityForResult();
        assertNotNull("subscription page not opened", page);
        assertEquals(PurchaseActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(SubscriptionGuideActivity.REQUEST_CDOE, page.requestCode);
    }

    /**
     * The free-trial dialog buys only a SKU marked default; Play's SKUs carry no default mark, so
     * confirming tells the user and hands RESULT_OK back to the host, which finishes.
     */
    @Test
    public void freeTrialDialogWithoutDefaultSkuClosesHost() throws Exception {
        startBilling();
        PurchaseActivity host = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        waitFor("skus", () -> {
            java.util.List<?> l = androidx.lifecycle.ViewModelProviders.of(host)
                    .get(mt.proxy.viewmodel.BillingViewModel.class).getAugmentedSkuDetailsLiveData().getValue();
            return l != null && l.size() == 2;
        });
        FreeSubscriptionDialog dialog = new FreeSubscriptionDialog();
        dialog.show(host.getSupportFragmentManager(), "free");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.sub_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.can_not_purchase), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertTrue(host.isFinishing());
    }
}
