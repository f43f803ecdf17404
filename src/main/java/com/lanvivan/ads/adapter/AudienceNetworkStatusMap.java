/*
 * Maps AudienceNetworkActivityStatus ordinals to case numbers, OnCreate 1 and OnDestroy 2, leaving
 * any other constant at 0; built from ordinal() at class load, so it follows the enum's order.
 */
package com.lanvivan.ads.adapter;

import com.lanvivan.ads.event.AudienceNetworkActivityStatus;

import kotlin.Metadata;

@Metadata(d1 = {}, d2 = {}, mv = {1, 4, 2})
public final class AudienceNetworkStatusMap {
    public static final int[] $SwitchMap$com$lanvivan$ads$event$AudienceNetworkActivityStatus = new int[AudienceNetworkActivityStatus.values().length];

    static {
        $SwitchMap$com$lanvivan$ads$event$AudienceNetworkActivityStatus[AudienceNetworkActivityStatus.OnCreate.ordinal()] = 1;
        $SwitchMap$com$lanvivan$ads$event$AudienceNetworkActivityStatus[AudienceNetworkActivityStatus.OnDestroy.ordinal()] = 2;
    }
}
