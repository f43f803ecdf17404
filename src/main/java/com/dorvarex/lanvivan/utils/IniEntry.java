/*
 * Holds one key and value, decoding values written in the encoded "+CVars=" form. Both the
 * constructor and setValue may replace the key when the decoded text splits into a key and a
 * value.
 */
package com.dorvarex.lanvivan.utils;

import android.text.TextUtils;

/**
 * ini格式的文件解析工具里边的键值对对象
 */
class IniEntry {
    private String value;
    private String key;

    public IniEntry(String tempKey, String value) {
        // Only values under "+CVars" with no '=' count as encoded. They are decoded in length/2
        // pairs, so for an odd length such as 7 the last character is dropped.
        if (TextUtils.equals(tempKey, "+CVars") && !value.contains("=")) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < value.length() / 2; i++) {
                if (value.length() > i * 2 + 1) {
                    builder.append(CodeTable.decodeChar(value.substring(i * 2, i * 2 + 2)));
                } else {
                    builder.append(CodeTable.decodeChar(value.substring(i * 2, i * 2 + 1)));
                }
            }
            this.value = builder.toString();
        } else {
            this.value = value;
        }
        // Exactly two parts replace tempKey: "a=1" gives key "a" and value "1". Any other count
        // keeps tempKey, with the whole text as the value.
        String[] strings = this.value.split("=");
        if (strings.length == 2) {
            this.key = strings[0];
            this.value = strings[1];
        } else {
            this.key = tempKey;
        }
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * 设置值，非数字且不以 "r." 开头的值按编码数据解码。
     */
    public void setValue(String tempValue) {
        boolean numberValueType = false;
        try {
            Float.valueOf(tempValue);
            numberValueType = true;
        } catch (NumberFormatException e) {
            // 不是数字
        }
        // Numbers such as "0.5" and values starting "r." are stored as given, and everything else
        // is treated as encoded, so "1B" becomes "b". A null value throws an uncaught
        // NullPointerException.
        if (tempValue.startsWith("r.") || numberValueType) {
            this.value = tempValue;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < tempValue.length() / 2; i++) {
                if (tempValue.length() > i * 2 + 1) {
                    stringBuilder.append(CodeTable.decodeChar(tempValue.substring(i * 2, i * 2 + 2)));
                } else {
                    stringBuilder.append(CodeTable.decodeChar(tempValue.substring(i * 2, i * 2 + 1)));
                }
            }
            this.value = stringBuilder.toString();
        }
        // Unlike the constructor, the key stays unchanged when the text does not split into
        // exactly two parts.
        String[] strings = this.value.split("=");
        if (strings.length == 2) {
            this.key = strings[0];
            this.value = strings[1];
        }
    }

}
