// Stand-in for Firebase Cloud Messaging's message (not reachable from the registries here).
package com.google.firebase.messaging;

/**
 * Empty, while the SDK's message has data and sender getters.
 */
public class RemoteMessage {
}
