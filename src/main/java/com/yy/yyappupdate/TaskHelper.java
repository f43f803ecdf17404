/*
 * Empty marker interface; the deprecated download overload passes an anonymous instance to an
 * ExecutorHolder.
 */
package com.yy.yyappupdate;

public interface TaskHelper {
}
