package mt.playbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import org.robolectric.RuntimeEnvironment;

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

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;
import java.util.concurrent.Callable;

import mt.database.LocalBillingDb;
import mt.database.entity.AugmentedSkuDetails;
import mt.database.entity.GpPurchase;
import mt.playbilling.repo.BillingRepository;
import mt.playbilling.repo.Security;
import mt.playbilling.service.PlayBillingServiceImpl;
import mt.service.billing.BillingIntentBuilder;
import mt.service.billing.IBillingProxyService;
import mt.service.billing.IPlayBillingService;
import mt.service.billing.IPlayBillingService$$AxisBinder;
import tv.athena.core.axis.Axis;
import tv.athena.core.axis.AxisCenter;

@RunWith(RobolectricTestRunner.class)
public class PlayBillingTest {
    private Application app;
    private KeyPair keys;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().init(app);
        reset();
        StoreStandIn.reset();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keys = gen.generateKeyPair();
        // The test's own key, set where the code reads the public key.
        Security.BASE_64_ENCODED_PUBLIC_KEY = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    @After
    public void tearDown() throws Exception {
        reset();
        Security.BASE_64_ENCODED_PUBLIC_KEY = "";
    }

    /** A new process: repository and database singletons and Axis services are gone. */
    public static void reset() throws Exception {
        Field repo = BillingRepository.class.getDeclaredField("INSTANCE");
        repo.setAccessible(true);
        repo.set(null, null);
        Field db = LocalBillingDb.class.getDeclaredField("INSTANCE");
        db.setAccessible(true);
        db.set(null, null);
        AxisCenter.INSTANCE.removeAxisPoint(IPlayBillingService.class);
        AxisCenter.INSTANCE.removeAxisPoint(IBillingProxyService.class);
    }

    private static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static <T> LiveData<T> observed(LiveData<T> data) {
        data.observeForever(v -> { });
        return data;
    }

    private PlayBillingServiceImpl startService() throws Exception {
        PlayBillingServiceImpl service = new PlayBillingServiceImpl();
        service.init(app);
        observed(service.getIsReadyLiveData());
        return service;
    }

    private Purchase signed(String sku, boolean acknowledged) throws Exception {
        String json = "{\"orderId\":\"GPA.1-" + sku + "\",\"packageName\":\"com.dorvarex.lanvivan\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-" + sku
                + "\",\"acknowledged\":" + acknowledged + "}";
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(keys.getPrivate());
        s.update(json.getBytes("UTF-8"));
        return new Purchase(json, Base64.encodeToString(s.sign(), Base64.NO_WRAP));
    }

    private <T> T onDb(Callable<T> call) throws Exception {
        final Object[] out = new Object[1];
        final Exception[] err = new Exception[1];
        Thread t = new Thread(() -> {
            try { out[0] = call.call(); } catch (Exception e) { err[0] = e; }
        });
        t.start();
        t.join();
        if (err[0] != null) throw err[0];
        @SuppressWarnings("unchecked") T result = (T) out[0];
        return result;
    }

    /** SKU details from the store are stored, so the subscriptions list with prices and billing is ready. */
    @Test
    public void subscriptionSkusLoadWithPrices() throws Exception {
        PlayBillingServiceImpl service = startService();
        LiveData<List<AugmentedSkuDetails>> skus = service.getAugmentedSkuDetailsLiveData();
        waitFor("sku details", () -> skus.getValue() != null && skus.getValue().size() == 2);
        AugmentedSkuDetails year = null;
        for (AugmentedSkuDetails d : skus.getValue()) if (d.getSku().equals("vip_year")) year = d;
        assertNotNull(year);
        assertEquals("$29.99", year.getPrice());
        assertEquals("subs", year.getType());
        assertTrue(service.isReady());
        // The policy text for the selected (yearly) subscription names price and period.
        String policy = service.getSubscriptionPolicy(app);
        assertTrue(policy, policy.contains("$29.99/year"));
    }

    @Test
    public void purchaseRefusedWhileStoreAnswersUnpaid() throws Exception {
        PlayBillingServiceImpl service = startService();
        waitFor("ready", service::isReady);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        service.makePurchase(activity, new BillingIntentBuilder().setSku("vip_year").build());
        waitFor("store answer", () -> true);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isPurchased());
        assertTrue(onDb(() -> LocalBillingDb.getInstance(app).gpPurchaseDao().getPurchasesSync()).isEmpty());
    }

    /** The paid purchase is verified, acknowledged, stored as a subscription and survives a restart. */
    @Test
    public void approvedPurchaseIsAcknowledgedStoredAndSurvivesRestart() throws Exception {
        AxisCenter.INSTANCE.removeAxisPoint(IPlayBillingService.class);
        PlayBillingServiceImpl service = (PlayBillingServiceImpl) Axis.Companion.getService(IPlayBillingService.class);
        service.init(app);
        observed(service.getIsReadyLiveData());
        waitFor("ready", service::isReady);
        Purchase purchase = signed("vip_year", false);
        StoreStandIn.approve(purchase);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(service.makePurchase(activity, new BillingIntentBuilder().setSku("vip_year").build()));
        waitFor("purchased", service::isPurchased);
        assertTrue(StoreStandIn.isAcknowledged(purchase.getPurchaseToken()));
        GpPurchase row = onDb(() -> LocalBillingDb.getInstance(app).gpPurchaseDao().getById("vip_year"));
        assertTrue(row.getPayed());
        // Stored with the store's type, so the subscription queries find it.
        assertEquals("subs", row.getType());

        reset();
        PlayBillingServiceImpl restarted = new PlayBillingServiceImpl();
        restarted.init(app);
        waitFor("purchased after restart", restarted::isPurchased);
    }

    @Test
    public void forgedSignatureIsNotDelivered() throws Exception {
        PlayBillingServiceImpl service = startService();
        waitFor("ready", service::isReady);
        Purchase good = signed("vip_month", false);
        StoreStandIn.approve(new Purchase(good.getOriginalJson(), Base64.encodeToString(new byte[128], Base64.NO_WRAP)));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        service.makePurchase(activity, new BillingIntentBuilder().setSku("vip_month").build());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertFalse(service.isPurchased());
        assertFalse(StoreStandIn.isAcknowledged(good.getPurchaseToken()));
    }

    /** A cached purchase the store already acknowledged is delivered on the next pass (retry from the cache). */
    @Test
    public void cachedPurchaseIsRetried() throws Exception {
        final Purchase cached = signed("vip_month", true);
        onDb(() -> { LocalBillingDb.getInstance(app).purchaseDao().insert(cached); return null; });
        startService();
        // The store's own (empty) list may mark it unpaid again on a later pass: the cache row
        // goes only once the purchase is delivered, and the delivery leaves its record.
        waitFor("cached purchase delivered", () -> onDb(() -> LocalBillingDb.getInstance(app).purchaseDao().getPurchasesSync()).isEmpty());
        assertNotNull(onDb(() -> LocalBillingDb.getInstance(app).gpPurchaseDao().getById("vip_month")));
    }

    /** The store's answer to the acknowledgement is reported (30000/0008) with the SKU, code and order. */
    @Test
    public void acknowledgeResultIsReported() throws Exception {
        PlayBillingServiceImpl service = startService();
        waitFor("ready", service::isReady);
        Purchase purchase = signed("vip_month", false);
        StoreStandIn.approve(purchase);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(service.makePurchase(activity, new BillingIntentBuilder().setSku("vip_month").build()));
        waitFor("purchased", service::isPurchased);
        boolean reported = false;
        for (HiidoSDK.Report r : HiidoSDK.instance().getReports()) {
            reported |= "30000".equals(r.eventId) && "0008".equals(r.label) && "vip_month".equals(r.properties.get("key1"))
                    && "0".equals(r.properties.get("key2")) && "GPA.1-vip_month".equals(r.properties.get("key7"));
        }
        assertTrue(HiidoSDK.instance().getReports().toString(), reported);
    }
}
