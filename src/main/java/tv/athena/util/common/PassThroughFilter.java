/*
 * FileFilter whose accept returns true for every path, including null.
 */
package tv.athena.util.common;

import java.io.File;
import java.io.FileFilter;

final class PassThroughFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        return true;
    }
}
