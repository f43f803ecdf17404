/*
 * Holds the current RepairState and a list of OneKeyProcessListener without duplicates. setState
 * stores a value only when it differs from the current one.
 */
package com.yy.permission.sdk.onekeyfixpermissions;

import java.util.ArrayList;
import java.util.List;

public class RepairStateNotifier {

    private List<OneKeyProcessListener> listeners = new ArrayList<>();
    private OneKeyProcessListener.RepairState state = null;

    private void notifyListeners() {
        for (OneKeyProcessListener listener : listeners) {
        }
    }

    public void setState(OneKeyProcessListener.RepairState _state) {
        if ((state == null) || (state != _state)) {
            state = _state;
            notifyListeners();
        }
    }

    public OneKeyProcessListener.RepairState getState() {
        return state;
    }


    public void addListener(OneKeyProcessListener listener) {
        // contains uses equals, so an equal listener is added only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OneKeyProcessListener listener) {
        listeners.remove(listener);
    }
}
