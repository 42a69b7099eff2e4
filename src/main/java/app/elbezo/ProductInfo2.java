/*
 * Immutable. productType holds one of the two constants, which are also the type strings
 * PayManager passes to the store and that RetryQueryTask tests to pick the subscription query. The
 * app key is kept but left out of toString.
 */
package app.elbezo;

/**
 * A product as the pay server knows it for an order: its type in the store ({@link #INAPP} or
 * {@link #SUBS}) and the pay app it belongs to.
 */
public class ProductInfo2 {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    private final String productType;
    private final String appId;
    private final String appKey;

    public ProductInfo2(String productType, String appId, String appKey) {
        this.productType = productType;
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getProductType() {
        return productType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public String toString() {
        return "ProductInfo2{productType=" + productType + ", appId=" + appId + "}";
    }
}
