/*
 * Empty base class implementing Grantable, adding no members.
 */
package app.permission.handler;

public class BaseGrantable implements Grantable {
}
