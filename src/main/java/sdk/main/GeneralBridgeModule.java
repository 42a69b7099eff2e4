package sdk.main;

/**
 * The general JS bridge module that BridgeModuleRegistry registers first.
 */
public class GeneralBridgeModule {
}
