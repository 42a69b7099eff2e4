// Stand-in for Firebase instance id (the served package needs Google's servers): the id and token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
