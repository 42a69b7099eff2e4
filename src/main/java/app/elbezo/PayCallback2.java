package app.elbezo;

/**
 * Pipo callback interface.
 */
public interface PayCallback2<T> {

    /**
     * Success callback.
     *
     * @param entity Response entity
     */
    void onSuccess(T entity);

    /**
     * Failure callback.
     *
     * @param payError Pipo error
     */
    void onError(PayError payError);
}
