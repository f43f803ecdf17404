/*
 * Base auth type that IAuth extends; it declares no members.
 */
package tv.athena.auth.api.hide

interface IBaseAuth
