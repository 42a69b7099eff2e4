package sdk.main;

/**
 * The app JS bridge module that BridgeModuleRegistry registers.
 */
public class AppBridgeModule {
}
