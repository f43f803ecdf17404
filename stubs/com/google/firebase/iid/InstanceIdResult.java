// Stand-in for Firebase IID's InstanceIdResult: the push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
