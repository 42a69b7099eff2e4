/*
 * Keep this order, since the server's number indexes it: Processing 0, Success 1.
 */
package app.elbezo;

/** Status of an order on the pay server, which sends it as this enum's ordinal. */
public enum OrderStatus {
    Processing, Success, Failed, Closed, Expired, Abandoned, SusPended, Preorder
}
