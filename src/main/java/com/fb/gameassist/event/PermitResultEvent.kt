package com.fb.gameassist.event

/** A permission result: the permit's value (PermitValue.value) and whether it was granted. */
data class PermitResultEvent(val permitValue: Int, val granted: Boolean)
