/*
 * Holds one private list, shared by all instances through the companion object.
 */
package tv.athena.thirdparty.impl.facebook

import java.util.ArrayList

/**
 * Facebook的托管类
 *
 */
class FacebookHolder {

    companion object Placeholder {
        private val loginRequestCallbackInfoList: ArrayList<Any> = arrayListOf()
    }
}
