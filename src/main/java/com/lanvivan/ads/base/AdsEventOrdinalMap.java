/*
 * Maps each AdsApiHelperEventType constant's ordinal to a small case number: AdsShow to 1,
 * AdsClick to 2, AdsDismiss to 3, and every other constant to 0.
 */
package com.lanvivan.ads.base;

import com.lanvivan.ads.event.AdsApiHelperEventType;

import kotlin.Metadata;

@Metadata(d1 = {}, d2 = {}, mv = {1, 4, 2})
public final class AdsEventOrdinalMap {
    // Sized to the enum's constant count, so every ordinal is a valid index.
    public static final int[] $SwitchMap$com$lanvivan$ads$event$AdsApiHelperEventType = new int[AdsApiHelperEventType.values().length];

    static {
        $SwitchMap$com$lanvivan$ads$event$AdsApiHelperEventType[AdsApiHelperEventType.AdsShow.ordinal()] = 1;
        $SwitchMap$com$lanvivan$ads$event$AdsApiHelperEventType[AdsApiHelperEventType.AdsClick.ordinal()] = 2;
        $SwitchMap$com$lanvivan$ads$event$AdsApiHelperEventType[AdsApiHelperEventType.AdsDismiss.ordinal()] = 3;
    }
}
