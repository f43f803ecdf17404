package com.dralavo.ad;

import com.dralavo.ad.appopen.AppOpenAdService;
import com.dralavo.ad.config.AdInitConfig;
import com.dralavo.ad.contract.AdContract;
import com.dralavo.ad.listener.AdListeners;
import com.dralavo.ad.model.AdModel;

/** The Google ads service: initialises the ads SDK and hands out the ad services and loaders. */
public interface GpAdService {
    void init(AdInitConfig config);

    AppOpenAdService appOpenAdService();

    AdContract splashAdService();

    AdContract interstitialAdService();

    AdModel rewardAdService();

    AdListeners createBannerAdLoader();

    AdListeners createDialogNativeUnifiedAdLoader();

    AdListeners createFlowNativeUnifiedViewLoader();

    AdListeners createNativeBannerUnifiedAdLoader();

    AdListeners createVideoFlowNativeUnifiedAdLoader();

    boolean isGpNativeAdsAvailable();

    void preLoadGpNative(String adId);
}
