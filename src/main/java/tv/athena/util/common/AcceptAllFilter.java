/*
 * FileFilter whose accept returns true for every File passed in, including null.
 */
package tv.athena.util.common;

import java.io.File;
import java.io.FileFilter;

final class AcceptAllFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return true;
    }
}
