/*
 * Two public flags, false by default; no logic of its own.
 */
package sdk.main;

/**
 * The two halves of the init rendezvous: the device id is ready, and init has reached its end.
 */
public class InitWrapper {
    public boolean didReady;
    public boolean initDone;
}
