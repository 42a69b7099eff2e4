// Stand-in for the maker's account (passport) SDK (not served by any registry): the security hook.
package app.telvivel;

import android.content.Context;

/** Security hook of the passport SDK. */
public interface AccountSecSdk {
    boolean init(Context context);
}
