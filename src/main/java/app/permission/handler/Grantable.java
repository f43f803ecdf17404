/*
 * Empty interface with no methods, implemented by BaseGrantable and so ContextHolder.
 */
package app.permission.handler;

public interface Grantable {
}
