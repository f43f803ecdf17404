/*
 * Message that carries a deeplink tag and a cost time as a SlyMessage; the one-argument
 * constructor sets costTime to 0.
 */
package mt.acquisition.deeplink.event;

import tv.athena.core.sly.SlyMessage;

/**
 * Description: handle deeplink message
 */
public class HandleDeeplinkTagEvent implements SlyMessage {
    public String tag;
    public long costTime;

    public HandleDeeplinkTagEvent(String tag) {
        this(tag, 0L);
    }

    public HandleDeeplinkTagEvent(String tag, long costTime) {
        this.tag = tag;
        this.costTime = costTime;
    }
}
