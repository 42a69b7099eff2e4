/*
 * PayManager implements it and finds the caller by the params' order id.
 */
package app.elbezo;

/** The app side of the pay core: told once a request has its result. */
public interface PipoObserver {
    void notify(PayError error, PayParams params);
}
