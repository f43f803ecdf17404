package tv.athena.util.permissions.result

interface ResultCallback {
    fun onResult(permissions: Array<String>, grantResults: IntArray)
}
