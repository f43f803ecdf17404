/*
 * Reads a text file of "[name]" sections and key=value lines into memory, lets callers query and
 * edit it, and writes it back. The constructor parses the file once into IniSection objects
 * holding IniEntry pairs, plus each section's raw text. Later reads and edits work on that list,
 * and only save and appendSection touch the file again. Section names match ignoring case; keys
 * match exactly. Saving writes every entry as a "+CVars=" line, optionally passed through
 * CodeTable.encodeChar, which IniEntry decodes on the next load.
 */
package com.dorvarex.lanvivan.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import tv.athena.klog.api.KLog;

/**
 * ini格式的文件解析工具, NOTE:没有考虑并发读写问题。
 */
public class IniConfig {
    /**
     * 加载的文件引用。
     */
    private File file;
    /**
     * 加载的所有配置段。
     */
    private ArrayList<IniSection> sections;
    /**
     * 各配置段的原始文本，按段名索引。
     */
    private HashMap<String, String> sectionTexts;
    /**
     * 当前加载的配置段。
     */
    private IniSection currentSection;
    /**
     * toString 时的输出缓冲，为空时输出到控制台。
     */
    private StringBuilder output;

    /**
     * Parsing happens at once, so a missing file makes construction throw FileNotFoundException.
     */
    public IniConfig(File file) throws IOException {
        this.file = file;
        this.load(null);
    }

    /**
     * 解析配置文件，reader 为空时从 file 读取。
     */
    private void load(BufferedReader reader) throws IOException {
        sections = new ArrayList<>();
        sectionTexts = new HashMap<>();
        if (reader == null) {
            reader = new BufferedReader(new FileReader(file));
        }

        String line = null;
        StringBuilder sb = null;

        // Lines that are neither a "[name]" header nor contain '=' are skipped. So are key=value
        // lines before the first header, since no section exists yet to hold them.
        while ((line = reader.readLine()) != null) {
            // 判断是否是section段。
            if (line.startsWith("[") && line.endsWith("]")) {
                // 缓存上一段的文本数据。
                if (sb == null) {
                    sb = new StringBuilder();
                } else {
                    // A new header closes the previous section by storing its collected lines
                    // under its name. If two sections share a name, the later text replaces the
                    // earlier one here, while both stay in sections.
                    sectionTexts.put(currentSection.getName(), sb.toString());
                    sb = new StringBuilder();
                }
                this.currentSection = new IniSection();
                // The name is everything between the first and last character, so "[main]" gives
                // "main"; whitespace is not trimmed.
                currentSection.setName(line.substring(1, line.length() - 1));
                sections.add(currentSection);
                continue;
            }

            // 键值对分隔符
            if (line.contains("=")) {
                // The key is the text before the first '=' and the value is everything after it.
                // So "+CVars=a=1" gives key "+CVars" and value "a=1", which IniEntry turns into
                // key "a" and value "1".
                String key = line.split("=")[0];
                String value = line.substring(key.length() + 1);
                if (currentSection != null) {
                    currentSection.addEntry(key, value);
                    // 记录段落文本
                    if (sb != null) {
                        // The raw line is kept, not the decoded entry, so getSectionText returns
                        // encoded text for encoded lines.
                        sb.append(line);
                        sb.append("\n");
                    }
                }
            }
        }
        // Flushes the last section, which no later header would store; sb is non-null exactly when
        // a header was seen.
        if (sb != null)
            sectionTexts.put(currentSection.getName(), sb.toString());
        reader.close();
    }

    /**
     * 输出一行到缓冲或控制台。
     *
     * @param line
     */
    private void writeLine(String line) {
        if (output != null) {
            output.append(line).append("\n");
        } else {
            System.out.println(line);
        }
    }

    /**
     * 输出配置段，section2Write 为空时输出全部。
     *
     * @param writeToFile 为 true 时写入文件，否则输出到 writeLine
     * @param isEncode    写入文件时是否编码键值对
     * @throws IOException
     */
    private void writeSections(boolean writeToFile, boolean isEncode, String section2Write) throws IOException {
        FileWriter writer = null;
        if (writeToFile) {
            // Opening the writer truncates the file, so anything not written below is lost; with a
            // section filter, the file ends up holding only that section.
            writer = new FileWriter(file);
        }
        try {
        for (int i = 0; i < sections.size(); i++) {
            String name = sections.get(i).getName();

            // A null or empty filter selects every section; otherwise names are compared exactly,
            // unlike the case-insensitive lookups elsewhere.
            if (!TextUtils.isEmpty(section2Write) && !section2Write.equals(name))
                continue;
            if (writeToFile) {
                writer.write("[" + name + "]\n");
            } else {
                writeLine("[" + name + "]");
            }

            ArrayList<IniEntry> entries = sections.get(i).getEntries();

            for (int j = 0; j < entries.size(); j++) {
                IniEntry entry = entries.get(j);
                if (writeToFile) {
                    String data = entry.getKey() + "=" + entry.getValue();
                    // 超长的键值对不写入
                    if (data.length() > 120) {
                        KLog.warn("INIConfig", "maxLength!!!");
                    } else {
                        if (isEncode) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int k = 0; k < data.length(); k++) {
                                // Characters are encoded one by one, so "a=1" is written as
                                // "+CVars=184448".
                                stringBuilder.append(CodeTable.encodeChar(data.substring(k, k + 1)));
                            }
                            writer.write("+CVars=" + stringBuilder.toString() + "\n");
                        } else {
                            // Plain lines keep the prefix too; on reload the text after it
                            // contains '=', so IniEntry splits it without decoding.
                            writer.write("+CVars=" + data + "\n");
                        }
                    }
                } else {
                    writeLine(entry.getKey() + "=" + entry.getValue());
                }
            }
            if (writeToFile) {
                writer.write("\n\n");
            }
        }
        } finally {
            if (writeToFile) {
                writer.close();
            }
        }
    }

    /**
     * 保存到文件。
     *
     * @param isEncode
     * @throws IOException
     */
    public void save(Boolean isEncode, String section) throws IOException {
        // isEncode is unboxed, so null throws NullPointerException; a null or empty section writes
        // all sections.
        writeSections(true, isEncode, section);
    }

    /**
     * 把一个配置段的键值对复制到另一个配置段。
     */
    public String copySectionTo(String sectionFrom, String sectionTo) {
        // Each entry goes through setValue, so values over 120 characters are skipped and existing
        // keys are overwritten. Nothing happens if no section named sectionTo exists. Returns null
        // in every case.
        for (int i = 0; i < sections.size(); i++) {
            IniSection section = sections.get(i);
            if (section.getName().equalsIgnoreCase(sectionFrom)) {
                ArrayList<IniEntry> entries = section.getEntries();
                for (int j = 0; j < entries.size(); j++) {
                    setValue(sectionTo, entries.get(j).getKey(), entries.get(j).getValue());
                }
            }
        }

        return null;
    }

    /**
     * 添加键值对
     *
     * @param sectionName
     * @param key
     * @param value
     */
    public void addKey(String sectionName, String key, String value) {
        // Adds to every matching section without checking for the key, so repeating a key leaves
        // two entries; getFloat then uses the first and getEntries the last.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getName().equalsIgnoreCase(sectionName)) {
                sections.get(i).addEntry(key, value);
                KLog.i("INIConfig", "created key=>key:" + key + ",value:" + value);
            }
        }
    }

    /**
     * 添加段落
     *
     * @param section
     */
    public void addSection(String section) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getName().equalsIgnoreCase(section)) {

            }

        }

        currentSection = new IniSection();
        currentSection.setName(section);
        // Inserted at the front, so the new section is saved first and found first; nothing
        // prevents a second section with the same name.
        sections.add(0, currentSection);
    }

    /**
     * 获取配置段的原始文本。
     *
     * @return String
     */
    public String getSectionText(String name) {
        // Reads the text captured at load with an exact-name lookup, so later edits are not
        // reflected and an unknown name returns null.
        if (sectionTexts != null) {
            return sectionTexts.get(name);
        } else {
            return "";
        }
    }

    /**
     * 获取特定键值对
     *
     * @param sectionName
     * @param key
     * @return Float
     */
    public Float getFloat(String sectionName, String key) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getName().equalsIgnoreCase(sectionName)) {
                ArrayList<IniEntry> entries = sections.get(i).getEntries();
                for (int j = 0; j < entries.size(); j++) {
                    // Returns at the first matching key; an unparsable value yields null without
                    // checking later duplicates, the same result as a missing key.
                    if (entries.get(j).getKey().equals(key)) {
                        try {
                            return Float.valueOf(entries.get(j).getValue());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * 输出全部配置段。
     *
     * @throws IOException
     */
    public void dump() throws IOException {
        // The empty filter selects all sections, and writeToFile=false sends every line to
        // writeLine instead of the file.
        writeSections(false, false, "");
    }

    /**
     * 去掉一个键值对。
     *
     * @param sectionTo
     * @param key
     */
    public void removeKey(String sectionTo, String key) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getName().equalsIgnoreCase(sectionTo)) {
                ArrayList<IniEntry> entries = sections.get(i).getEntries();
                // Walking backwards keeps unvisited indexes valid after remove, so every entry
                // with the key goes, not only the first.
                for (int j = entries.size() - 1; j >= 0; j--) {
                    if (entries.get(j).getKey().equals(key)) {
                        entries.remove(j);
                    }
                }
            }
        }
    }

    /**
     * 删除一个配置段
     */
    public void removeSection(String name) {
        for (int i = sections.size() - 1; i >= 0; i--) {
            if (sections.get(i).getName().equalsIgnoreCase(name)) {
                sections.remove(i);
            }
        }
    }

    /**
     * Whether a section of this name (case-insensitive) exists.
     */
    public boolean hasSection(String name) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key/value pairs of the first section of this name, in file order.
     */
    public java.util.LinkedHashMap<String, String> getEntries(String name) {
        // Keys keep file order; a repeated key keeps its first position but takes the last value.
        java.util.LinkedHashMap<String, String> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getName().equalsIgnoreCase(name)) {
                for (IniEntry entry : sections.get(i).getEntries()) {
                    map.put(entry.getKey(), entry.getValue());
                }
                // Only the first matching section is read; an absent name yields an empty map,
                // never null.
                break;
            }
        }
        return map;
    }

    /**
     * 清理数据
     */
    public void clearSection(String name) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getName().equalsIgnoreCase(name)) {
                // The section and its header stay, so save still writes "[name]" with no entries.
                sections.get(i).getEntries().clear();
            }
        }
    }

    /**
     * 设置键值对的值。
     *
     * @param key
     * @param value
     */
    public void setValue(String sectionName, String key, String value) {
        // 先检查是否合法
        if (value.length() > 120) {
            KLog.warn("INIConfig", "key:" + key + ",value:" + value + " maxLength");
            return;
        }
        // 查找配置段
        for (int i = 0; i < sections.size(); i++) {
            // The length check above measures only the value. Every section with a matching name
            // is updated; if none matches, nothing is added.
            if (sections.get(i).getName().equalsIgnoreCase(sectionName)) {
                ArrayList<IniEntry> entries = sections.get(i).getEntries();
                boolean keyFound = false;
                for (int j = 0; j < entries.size(); j++) {
                    if (entries.get(j).getKey().equals(key)) {
                        // An existing entry goes through IniEntry.setValue, which decodes
                        // non-numeric values that do not start with "r.". A missing key goes
                        // through addKey instead and is stored as given.
                        entries.get(j).setValue(value);
                        KLog.i("INIConfig", "setValueTo=>key:" + key + ",value:" + value);
                        keyFound = true;
                    }
                }
                // 配置段中不存在此键值对，则自动添加上
                if (!keyFound) {
                    addKey(sectionName, key, value);
                }
            }
        }
    }

    /**
     * 追加配置。
     *
     * @param sectionName
     * @param sectionText
     * @throws IOException
     */
    public void appendSection(String sectionName, String sectionText) throws IOException {
        // A null text writes nothing, not even the header.
        if (sectionText == null)
            return;

        // Appends to the file only; the sections in memory are unchanged. sectionText is written as
        // is, so it must carry its own line endings.
        FileWriter writer = new FileWriter(file, true);
        // A later save rewrites the file from memory, so the appended text does not survive it.
        try {
            writer.write("[" + sectionName + "]\n");
            writer.write(sectionText);
        } finally {
            writer.close();
        }
    }

    @Override
    public String toString() {
        // Redirects writeLine into a buffer while dump runs, then resets it so later dump calls
        // print to the console again.
        output = new StringBuilder();
        try {
            dump();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String str = output.toString();
        output = null;
        return str;
    }

}
