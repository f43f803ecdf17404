package tv.athena.core.sly

/**
 * 凡是要进行订阅/反订阅的类通过此接口做数据标记
 */
interface SlyMessage
