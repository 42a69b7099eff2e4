/*
 * Collects a receipt's fields through a Builder into an ordered string map. The builder drops null
 * values, build keeps its own copy, and toMap hands out another copy that UploadTokenRequest
 * extends with the app credentials before sending.
 */
package app.elbezo;

import java.util.LinkedHashMap;
import java.util.Map;

/** The receipt of a purchase as it is uploaded to the pay server (form fields; absent ones left out). */
public class UploadTokenParams {
    private final Map<String, String> fields;

    private UploadTokenParams(Map<String, String> fields) {
        this.fields = fields;
    }

    public String getProductType() {
        return fields.get("product_type");
    }

    Map<String, String> toMap() {
        // A fresh copy on each call, so adding the app keys to the result leaves these params
        // unchanged.
        return new LinkedHashMap<>(fields);
    }

    public static class Builder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        private Builder put(String key, String value) {
            // Nulls are skipped rather than stored, so productType("x") followed by
            // productType(null) still leaves "x", and getProductType is null only when no type was
            // ever given.
            if (value != null) {
                fields.put(key, value);
            }
            return this;
        }

        public Builder orderId(String orderId) {
            return put("order_id", orderId);
        }

        public Builder productId(String productId) {
            return put("product_id", productId);
        }

        public Builder userId(String userId) {
            return put("user_id", userId);
        }

        public Builder productType(String productType) {
            return put("product_type", productType);
        }

        public Builder signature(String signature) {
            return put("signature", signature);
        }

        public Builder purchaseData(String purchaseData) {
            return put("purchase_data", purchaseData);
        }

        public Builder price(String price) {
            return put("price", price);
        }

        public Builder currency(String currency) {
            return put("currency", currency);
        }

        public UploadTokenParams build() {
            // Copies the builder's map, so the builder can be changed or reused without touching
            // params already built; LinkedHashMap keeps fields in the order their setters were
            // first called.
            return new UploadTokenParams(new LinkedHashMap<>(fields));
        }
    }
}
