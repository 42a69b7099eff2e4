/*
 * UNKNOWN is what a PayError holds until a mode is set.
 */
package app.elbezo;

/** Kind of purchase a request makes: a normal purchase, or a pre-registration reward (PRE). */
public enum PayMode {
    UNKNOWN, NORMAL, PRE
}
