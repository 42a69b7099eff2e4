/*
 * Constant holder for argument keys shared between the SDK's screens.
 */
package app.tt_sdk_common;

/**
 * Keys of the arguments the SDK's screens pass each other.
 */
public final class BundleKeys {
    /** Whether the user already agreed to the protocol shown (1: agreed). */
    public static final String AGREEMENT_STATE = "agreement_state";

    /**
     * Private, so the class cannot be instantiated.
     */
    private BundleKeys() {
    }
}
