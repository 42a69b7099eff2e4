/*
 * An immutable pair filled from the store's product details before purchase; 990000 with USD means
 * 0.99 dollars.
 */
package app.elbezo;

/** The price the store charges: amount in millionths of the currency unit, and the currency. */
public class Price {
    private final long amount;
    private final String currency;

    public Price(long amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
