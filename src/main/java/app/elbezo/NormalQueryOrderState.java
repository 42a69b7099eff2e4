/*
 * Runs ExtraQueryOrderState's order query unchanged, passing all four collaborators and the retry
 * limit straight through; only its type() is its own, answering StateType.QueryOrder.
 */
package app.elbezo;

/** Queries the order of a purchase just made; the same work as the replay's query. */
public class NormalQueryOrderState extends ExtraQueryOrderState {

    public NormalQueryOrderState(StateFactory stateNodeFactory, ObserverFactory dataStore,
                                 PipoObserver iObserverWrapper, PayHelper payHelper, int maxRetry) {
        super(stateNodeFactory, dataStore, iObserverWrapper, payHelper, maxRetry);
    }

    @Override
    public StateType type() {
        return StateType.QueryOrder;
    }
}
