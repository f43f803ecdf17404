/*
 * Declares an empty class with no members beyond the default constructor.
 */
package tv.athena.util.kotlin

class UtilsFileFacadeB
