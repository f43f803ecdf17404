package tv.athena.util.permissions.request

interface IPermissionRequestListener {
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray)
}
