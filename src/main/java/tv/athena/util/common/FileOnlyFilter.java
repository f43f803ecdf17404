/*
 * FileFilter that accepts a path only when File.isFile reports an existing regular file.
 */
package tv.athena.util.common;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
