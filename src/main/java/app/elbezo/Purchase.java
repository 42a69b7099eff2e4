/*
 * An immutable record of one store purchase. The token singles it out: PurchaseState saves it with
 * the order, and a replay matches a held purchase by product id and this token. toString shows
 * only product and token, leaving out the receipt.
 */
package app.elbezo;

/** A purchase the store made: its product, token, and the receipt (purchase data and signature). */
public class Purchase {
    private final String productId;
    private final String purchaseToken;
    private final String signature;
    private final String purchaseData;

    public Purchase(String productId, String purchaseToken, String signature, String purchaseData) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        this.purchaseData = purchaseData;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    @Override
    public String toString() {
        return "Purchase{productId=" + productId + ", purchaseToken=" + purchaseToken + "}";
    }
}
