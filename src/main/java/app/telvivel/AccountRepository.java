/*
 * Callback-based contract for reading stored account records, saving login info, and shutting
 * down.
 */
package app.telvivel;

public interface AccountRepository {
    void queryLatest(ItemCallback callback);
    void queryLatestAccounts(ListCallback callback);
    void queryByUid(long uid, ListCallback callback);
    void saveLoginInfo(LoginInfo info, CompletionCallback callback);
    void onTerminate();
}
