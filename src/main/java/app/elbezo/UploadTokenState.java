/*
 * Runs the receipt upload of a normal purchase by reusing the replay's upload node.
 */
package app.elbezo;

/** Uploads the receipt of a purchase just made; the same work as the replay's upload. */
public class UploadTokenState extends ExtraUploadTokenState {

    public UploadTokenState(StateFactory stateNodeFactory, ObserverFactory dataStore, PipoObserver iObserverWrapper,
                            PayHelper payHelper) {
        super(stateNodeFactory, dataStore, iObserverWrapper, payHelper);
    }

    /**
     * This is the only change from the parent: StateFactory.nextStateOf reads this type, so the
     * next node is QueryOrder rather than ExtraQueryOrder.
     */
    @Override
    public StateType type() {
        return StateType.UploadToken;
    }
}
