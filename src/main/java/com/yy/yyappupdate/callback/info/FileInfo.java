/*
 * Holds one file path, set at construction and read through getPath.
 */
package com.yy.yyappupdate.callback.info;

public class FileInfo {

    private String path;

    public FileInfo(String path, boolean flag) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
