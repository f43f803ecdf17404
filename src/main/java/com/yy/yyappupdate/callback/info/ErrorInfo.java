/*
 * Empty class with no fields or methods, passed to status callbacks.
 */
package com.yy.yyappupdate.callback.info;

public class ErrorInfo {
}
