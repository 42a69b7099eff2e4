package app.elbezo;

/**
 * State node interface.
 */
public interface StateNode {
    /**
     * Set the payment request to be processed by this state.
     */
    public void setRequest(PayRequest payRequest);

    /**
     * Return the current state node type.
     */
    public StateType type();
}
