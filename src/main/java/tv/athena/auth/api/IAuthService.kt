/*
 * Declares the public auth service type, with no members here.
 */
package tv.athena.auth.api

interface IAuthService
