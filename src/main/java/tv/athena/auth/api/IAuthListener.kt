package tv.athena.auth.api

/**
 * 各种回调定义Interface
 */
interface IAuthListener
