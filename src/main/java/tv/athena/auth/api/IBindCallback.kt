package tv.athena.auth.api

/**
 * 绑定结果返回
 *
 */
interface IBindCallback
