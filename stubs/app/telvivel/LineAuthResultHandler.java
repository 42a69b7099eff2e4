// Stand-in for the maker's account (passport) SDK (not served by any registry): the Line sign-in result handler.
package app.telvivel;

/** Takes the activity result of a Line sign-in. */
public interface LineAuthResultHandler extends ActivityResultListener {
}
