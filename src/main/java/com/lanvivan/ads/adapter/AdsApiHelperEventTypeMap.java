/*
 * Maps each AdsApiHelperEventType ordinal to a case number: AdsShow 1, AdsClick 2, AdsDismiss 3,
 * while every other constant stays 0. The table is filled from ordinal() when the class loads, so
 * it follows the enum's current order.
 */
package com.lanvivan.ads.adapter;

import com.lanvivan.ads.event.AdsApiHelperEventType;

import kotlin.Metadata;

@Metadata(d1 = {}, d2 = {}, mv = {1, 4, 2})
public final class AdsApiHelperEventTypeMap {
    public static final int[] $SwitchMap$com$lanvivan$ads$event$AdsApiHelperEventType = new int[AdsApiHelperEventType.values().length];

    static {
        $SwitchMap$com$lanvivan$ads$event$AdsApiHelperEventType[AdsApiHelperEventType.AdsShow.ordinal()] = 1;
        $SwitchMap$com$lanvivan$ads$event$AdsApiHelperEventType[AdsApiHelperEventType.AdsClick.ordinal()] = 2;
        $SwitchMap$com$lanvivan$ads$event$AdsApiHelperEventType[AdsApiHelperEventType.AdsDismiss.ordinal()] = 3;
    }
}
