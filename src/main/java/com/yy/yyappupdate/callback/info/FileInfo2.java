package com.yy.yyappupdate.callback.info;

public class FileInfo2 {

    private String path;

    /**
     * The flag argument is ignored; only the path is kept.
     */
    public FileInfo2(String path, boolean flag) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
