/*
 * Empty class with no fields or methods, passed to onFinish callbacks.
 */
package com.yy.yyappupdate.callback.info;

public class ProgressInfo {
}
