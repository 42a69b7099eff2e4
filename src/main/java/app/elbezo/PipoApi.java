package app.elbezo;

/**
 * Pipo API inventory.
 */
public interface PipoApi {

    /**
     * Get the current environment trade URL.
     *
     * @return current environment trade URL
     */
    public static String tradeUrl() {
        // All URLs are rebuilt from PipoUrls.baseUrl on every call, so a change of base URL takes
        // effect on the next request.
        return PipoUrls.baseUrl + "/pipo/trade/v1";
    }

    /**
     * Get the current environment receipt URL.
     *
     * @return current environment receipt URL
     */
    public static String receiptUrl() {
        return PipoUrls.baseUrl + "/pipo/inner/receipt/v1";
    }

    /**
     * Get the current environment upload token URL.
     *
     * @return current environment upload token URL
     */
    public static String uploadTokenUrl() {
        return PipoUrls.baseUrl + "/pipo/inner/subscription/upload_token/v1";
    }

    /**
     * Get the current environment orderQuery URL.
     *
     * @return current environment orderQuery URL
     */
    public static String orderQueryUrl() {
        return PipoUrls.baseUrl + "/pipo/inner/order/query/v1";
    }

    /**
     * Get the current environment subscriptionQuery URL.
     *
     * @return current environment subscriptionQuery URL
     */
    public static String subscriptionQueryUrl() {
        return PipoUrls.baseUrl + "/pipo/inner/subscription/query/v1";
    }

    /**
     * Unlike the static helpers, start and stop are abstract and must be implemented by any class
     * implementing this interface.
     */
    public void start();

    public void stop();
}
