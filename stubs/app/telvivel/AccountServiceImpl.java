// Stand-in for the maker's account (passport) SDK (not served by any registry): the Google web sign-in service. Google sign-in is not part of this SDK build.
package app.telvivel;

import android.content.Context;

/** Google web sign-in with its client ids. */
public class AccountServiceImpl implements AccountService {
    public AccountServiceImpl(Context context, String fallbackId, String clientToken) {
    }

    public AccountServiceImpl(Context context, String appId, String appSecret, String clientToken) {
    }
}
