package app.obladex;

/**
 * The guest-state helper under the name the bind flows use.
 */
public class VisitorManager extends VisitorStateUtil {
}
