/*
 * Builds the state nodes a pay request moves through and keeps track of which requests are still
 * running. start records the request under its order id and hands it to a node of the first type.
 * nextStateOf maps any node to a fresh successor, chosen only by that node's type. Every node is
 * built with this factory and the shared observer, and the purchase and consume nodes also get the
 * billing store. An order leaves the running map only through onFinished.
 */
package app.elbezo;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import billing.BillingStore;

/**
 * Runs requests through the states: each step gets a new state node of the next type. A purchase:
 * CreateOrder, Purchase, UploadToken, QueryOrder, Consume; a replay: ExtraUploadToken,
 * ExtraQueryOrder, ExtraConsume. The query state hands on at once, so consume runs while the query
 * waits for the server.
 */
public class StateFactory {
    /**
     * Handed to both query node types, the purchase one and the replay one, when they are built.
     */
    private static final int QUERY_MAX_RETRY = 3;

    private final Context context;
    private final BillingStore store;
    private final PipoObserver observer;
    /** Requests started and not finished, by order id. */
    private final Map<String, PayRequest> running = new HashMap<>();

    public StateFactory(Context context, BillingStore store, PipoObserver observer) {
        this.context = context;
        this.store = store;
        this.observer = observer;
    }

    public Context getContext() {
        return context;
    }

    public void start(PayRequest request, StateType first) {
        // Starting the same order id twice keeps only the later request in running, since
        // HashMap.put replaces the entry.
        running.put(request.getOrderId(), request);
        // The first node is built from its type alone, like every other node, and only then given
        // the request, so any StateType can open a chain.
        create(first).setRequest(request);
    }

    public boolean isRunning(String orderId) {
        return running.containsKey(orderId);
    }

    /**
     * Example: a replay begun at ExtraUploadToken gets ExtraQueryOrder, then ExtraConsume, then
     * null.
     */
    public StateNode nextStateOf(StateNode node) {
        switch (node.type()) {
            case CreateOrder:
                return create(StateType.Purchase);
            case Purchase:
                return create(StateType.UploadToken);
            case UploadToken:
                return create(StateType.QueryOrder);
            case QueryOrder:
                return create(StateType.Consume);
            case ExtraUploadToken:
                return create(StateType.ExtraQueryOrder);
            case ExtraQueryOrder:
                return create(StateType.ExtraConsume);
            default:
                // Consume and ExtraConsume, the last steps of the two chains, have no successor
                // and land here.
                return null;
        }
    }

    /**
     * Each call builds a new node and none is reused; the other helper arguments are passed as
     * null, and only Purchase, Consume and ExtraConsume nodes receive the billing store.
     */
    private StateNode create(StateType type) {
        switch (type) {
            case CreateOrder:
                return new CreateOrderState(this, null, observer, null);
            case Purchase:
                return new PurchaseState(this, store, null, observer, null);
            case UploadToken:
                return new UploadTokenState(this, null, observer, null);
            case QueryOrder:
                return new NormalQueryOrderState(this, null, observer, null, QUERY_MAX_RETRY);
            case Consume:
                return new ConsumeState(this, store, null, observer, null);
            case ExtraUploadToken:
                return new ExtraUploadTokenState(this, null, observer, null);
            case ExtraQueryOrder:
                return new ExtraQueryOrderState(this, null, observer, null, QUERY_MAX_RETRY);
            default:
                // Only ExtraConsume reaches this branch, since every other type has its own case.
                return new ExtraConsumeState(this, store, null, observer, null);
        }
    }

    /**
     * The request is marked finished before its order id leaves running, so isRunning turns false
     * only after the mark is set.
     */
    public void onFinished(PayRequest request) {
        request.markFinished();
        running.remove(request.getOrderId());
    }

    /** A reward (pre-registration purchase) has been received: the store no longer offers it. */
    public void clearPreorder(String productId) {
        store.clearReward(productId);
    }
}
