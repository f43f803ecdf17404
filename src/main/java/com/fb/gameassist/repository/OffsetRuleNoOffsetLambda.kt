/*
 * Runs applyAdjustOffset with its offset flag fixed to false.
 */
package com.fb.gameassist.repository

import com.fb.gameassist.annotation.IconLayoutProperty

internal val offsetRule_NoOffset = { property: IconLayoutProperty ->
    PUBGDataFactory.applyAdjustOffset(property, false)
}
