/*
 * Final class with no members declared.
 */
package com.yy.yyappupdate;

public final class UpdateConstants {
}
