/*
 * Maps each GameLifecycle ordinal to a case number: STARTED 1, PAUSED 2, RESUMED 3, any other
 * constant 0. Filled from ordinal() when the class loads.
 */
package com.dorvarex.lanvivan;

import com.fb.gameassist.event.GameLifecycle;

import kotlin.Metadata;

@Metadata(d1 = {}, d2 = {}, mv = {1, 4, 2})
public final class GameLifecycleMap {
    public static final int[] $SwitchMap$com$fb$gameassist$event$GameLifecycle = new int[GameLifecycle.values().length];

    static {
        $SwitchMap$com$fb$gameassist$event$GameLifecycle[GameLifecycle.STARTED.ordinal()] = 1;
        $SwitchMap$com$fb$gameassist$event$GameLifecycle[GameLifecycle.PAUSED.ordinal()] = 2;
        $SwitchMap$com$fb$gameassist$event$GameLifecycle[GameLifecycle.RESUMED.ordinal()] = 3;
    }
}
