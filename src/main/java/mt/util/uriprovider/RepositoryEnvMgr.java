/*
 * Holds a shared, synchronized list of ChangeEnvListener objects and passes each Env change to
 * every registered listener in turn.
 */
package mt.util.uriprovider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RepositoryEnvMgr {

    private static final List<ChangeEnvListener> sListeners = Collections
            .synchronizedList(new ArrayList<ChangeEnvListener>());

    public static void addListener(ChangeEnvListener listener) {
        sListeners.add(listener);
    }

    public static void changeEnvHost(Env env) {
        // Copying first lets listeners register or unregister during the loop; the copy itself is
        // taken under the list's lock.
        List<ChangeEnvListener> temp = new LinkedList<ChangeEnvListener>(sListeners);
        for (ChangeEnvListener listener : temp) {
            listener.changeEnvHost(env);
        }
    }

    public static void removeListener(ChangeEnvListener listener) {
        sListeners.remove(listener);
    }

}
