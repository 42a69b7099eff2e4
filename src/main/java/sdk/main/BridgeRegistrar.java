/*
 * Both steps default to doing nothing, so an implementer overrides only the step it needs.
 */
package sdk.main;

/**
 * A step of the JS bridge set-up: registering the bridge modules, or initializing an entry point.
 */
public interface BridgeRegistrar {
    default void registerModules() {
    }

    default void initialize() {
    }
}
