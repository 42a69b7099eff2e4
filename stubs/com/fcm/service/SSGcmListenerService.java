// Stand-in for the maker's push library's Firebase listener (not served by any registry): the
// messaging service its push channel extends.
package com.fcm.service;

import com.google.firebase.messaging.FirebaseMessagingService;

public class SSGcmListenerService extends FirebaseMessagingService {
}
