/*
 * Declares a final, memberless class, so it cannot be subclassed.
 */
package com.yy.yyappupdate.util;

public final class Constants {
}
