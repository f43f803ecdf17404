/*
 * OnReplaceListener that answers true each time, so FileUtils' listener-driven copy deletes and
 * overwrites an existing destination.
 */
package tv.athena.util.common;

final class ReplaceAlwaysListener implements FileUtils.OnReplaceListener {
    @Override
    public boolean onReplace() {
        return true;
    }
}
