/*
 * Runs applyAdjustOffset with the shared hasOffsetEachSide flag instead of a fixed value.
 */
package com.fb.gameassist.repository

import com.fb.gameassist.annotation.IconLayoutProperty

internal val offsetRule = { property: IconLayoutProperty ->
    PUBGDataFactory.applyAdjustOffset(property, PUBGDataFactory.hasOffsetEachSide)
}
