package tv.athena.thirdparty.api

import android.net.Uri

/** A third-party sign-in: the platform's token, the user's id, name, gender, picture and extra data. */
class ThirdPartyLoginResult(
    val token: String,
    val uid: String,
    val name: String,
    val gender: Int,
    val avatar: Uri,
    val extra: String
)
