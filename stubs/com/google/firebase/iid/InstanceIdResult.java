// Stand-in for Firebase instance id (the served package needs Google's servers): the push token.
package com.google.firebase.iid;

/**
 * Lacks getId, which the SDK's result also has.
 */
public interface InstanceIdResult {
    String getToken();
}
