/*
 * Declares the auth model type as an interface without members.
 */
package tv.athena.auth.api.hide

interface IAuthModel
