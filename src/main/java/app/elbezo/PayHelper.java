package app.elbezo;

/** Held by the states as their helper; none of them calls it. */
public interface PayHelper {
}
