/*
 * RetryQueryTask builds one only for a Success status; other statuses go to onError instead.
 */
package app.elbezo;

/** The pay server's answer to an order query. */
public class QueryOrderResult {
    private final OrderStatus status;

    public QueryOrderResult(OrderStatus status) {
        this.status = status;
    }

    public OrderStatus getStatus() {
        return status;
    }
}
