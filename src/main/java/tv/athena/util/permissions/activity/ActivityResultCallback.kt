package tv.athena.util.permissions.activity

interface ActivityResultCallback {
    fun onResult()
}
