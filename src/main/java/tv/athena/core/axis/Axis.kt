/*
 * Static entry point forwarding interface-keyed service lookup and removal to AxisCenter.
 */
package tv.athena.core.axis

/**
* 获取AxisPoint入口
 */
class Axis{

    companion object {
        fun <T> getService(serviceInterface: Class<T>): T? = AxisCenter.getAxisPoint(serviceInterface)

        fun <T> destroyService(serviceInterface: Class<T>) {
            AxisCenter.removeAxisPoint(serviceInterface)
        }
    }
}
