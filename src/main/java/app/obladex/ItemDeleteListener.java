package app.obladex;

/**
 * Told that the delete button of a row was tapped.
 */
public interface ItemDeleteListener {
    void onItemDelete(int position);
}
