/*
 * Auth contract that extends IBaseAuth and declares no own members.
 */
package tv.athena.auth.api.hide

interface IAuth : IBaseAuth
