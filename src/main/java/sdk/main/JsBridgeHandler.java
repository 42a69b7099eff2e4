package sdk.main;

/**
 * The native module that SdkEntry registers for web pages.
 */
public class JsBridgeHandler {
}
