/*
 * Empty class with no fields or methods.
 */
package app.permission.rule;

public  class RuleEntry {

}
