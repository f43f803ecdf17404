/*
 * Empty class marked with the data binding library's BindingBuildInfo annotation.
 */
package com.dorvarex.lanvivan;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingMarker {
}
