/*
 * Finds a config item's value by id, and gives -1 when no item has that id.
 */
package com.dorvarex.lanvivan.config

fun List<ConfigItem>.getValueById(id: String): Int {
    return find { it.id == id }?.value ?: -1
}

/** GfxPresenter's form of [getValueById]. */
fun findValueById(list: List<ConfigItem>, id: String): Int = list.getValueById(id)
