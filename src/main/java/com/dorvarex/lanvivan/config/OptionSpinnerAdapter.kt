package com.dorvarex.lanvivan.config

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Spinner

/**
 * The choices of one preset-overlay spinner, as plain text rows.
 */
class OptionSpinnerAdapter(context: Context, items: List<String>, spinner: Spinner) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
