/*
 * Runs applyAdjustOffset with its offset flag always forced to true.
 */
package com.fb.gameassist.repository

import com.fb.gameassist.annotation.IconLayoutProperty

internal val offsetRuleForJudgeOffset = { property: IconLayoutProperty ->
    PUBGDataFactory.applyAdjustOffset(property, true)
}
