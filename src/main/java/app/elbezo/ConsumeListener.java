/*
 * Callback of the consume step, given both the outcome and the purchase it concerns.
 */
package app.elbezo;

/** Told when the store has consumed (or failed to consume) a purchase. */
public interface ConsumeListener {
    void onConsumeFinished(ConsumeResult consumeResult, Purchase purchase);
}
