/*
 * Declares an empty internal marker interface that has no members.
 */
package com.fb.gameassist.factory

internal interface GameAssistMarker
