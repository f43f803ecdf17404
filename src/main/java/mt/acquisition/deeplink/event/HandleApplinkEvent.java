/*
 * Immutable-by-convention message carrying an applink string, whether it is the deferred kind, and
 * a cost time, sent as a SlyMessage.
 */
package mt.acquisition.deeplink.event;

import tv.athena.core.sly.SlyMessage;

/**
 * Description: handle applink message
 */
public class HandleApplinkEvent implements SlyMessage {
    public String applink;
    public boolean isDeferApplink;
    public long costTime;

    /**
     * Leaves costTime at 0 when the caller has no timing to report.
     */
    public HandleApplinkEvent(String applink, boolean isDeferApplink) {
        this(applink, isDeferApplink, 0L);
    }

    public HandleApplinkEvent(String applink, boolean isDeferApplink, long costTime) {
        this.applink = applink;
        this.isDeferApplink = isDeferApplink;
        this.costTime = costTime;
    }
}
