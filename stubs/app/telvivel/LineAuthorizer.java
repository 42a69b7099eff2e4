// Stand-in for the maker's account (passport) SDK (not served by any registry): the Line sign-in service.
package app.telvivel;

import android.app.Activity;

/** Starts a Line sign-in. */
public interface LineAuthorizer extends Service2 {
    LineAuthResultHandler authorize(Activity activity, LoginCallback2 callback);
}
