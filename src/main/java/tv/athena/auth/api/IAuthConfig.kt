package tv.athena.auth.api

/**
 * 授权配置信息
 */
interface IAuthConfig
