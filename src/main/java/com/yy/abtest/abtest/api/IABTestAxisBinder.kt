/*
 * Builds a new ABTestImpl each time an IABTest axis point is requested.
 */
package com.yy.abtest.abtest.api

import com.yy.abtest.abtest.a.c.ABTestImpl
import tv.athena.core.axis.AxisProvider

class `IABTest$$AxisBinder` : AxisProvider<IABTest> {
    override fun buildAxisPoint(clazz: Class<IABTest>): IABTest {
        return ABTestImpl()
    }

}
