package app.obladex;

/**
 * The switch screen's answer to a row's delete button.
 */
public interface DeleteClickListener extends ItemDeleteListener {
}
