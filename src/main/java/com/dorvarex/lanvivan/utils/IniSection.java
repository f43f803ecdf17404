/*
 * Keeps one named section as an ordered list of IniEntry objects built from raw key and value, so
 * decoding happens on insertion. getEntries returns the live list, which IniConfig edits directly.
 */
package com.dorvarex.lanvivan.utils;

import java.util.ArrayList;

/**
 * ini格式的文件解析工具里边的配置段对象
 */
public class IniSection {
    private String name;

    private ArrayList<IniEntry> entries = new ArrayList<IniEntry>();

    private IniEntry lastEntry;

    public void addEntry(String key, String value) {
        lastEntry = new IniEntry(key, value);
        entries.add(lastEntry);
    }

    public ArrayList<IniEntry> getEntries() {
        return entries;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
