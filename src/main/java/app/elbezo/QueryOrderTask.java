/*
 * Adds only the order_status field to the timed step's event; the inherited complete(success,
 * error) still works but leaves order_status out.
 */
package app.elbezo;

/** The order query step of a request (event pipo_query_order), with the status the server gave. */
public class QueryOrderTask extends PayTask {
    public QueryOrderTask(String productId, String orderId, String productType, PayMode payMode) {
        super("pipo_query_order", productId, orderId, payMode, productType);
    }

    /** status: the OrderStatus ordinal the server gave, -1 when it gave none. */
    public void complete(boolean success, int status, PayError error) {
        put("order_status", status);
        complete(success, error);
    }
}
