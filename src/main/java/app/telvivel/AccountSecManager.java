/*
 * Lazily created, process-wide holder for an AccountSecSdk. setAccountSec must run before init(),
 * because init() hands the configured application context straight to that SDK.
 */
package app.telvivel;

public class AccountSecManager {

    private static volatile AccountSecManager sInstance = null;
    private AccountSecSdk accountSec;

    private AccountSecManager() {
    }

    //单例模式,获取实例
    public static AccountSecManager getInst() {

        // Double-checked locking: the volatile field lets other threads see the fully built
        // instance.
        if (sInstance == null) {
            synchronized (AccountSecManager.class) {
                if (sInstance == null) {
                    sInstance = new AccountSecManager();
                }
            }
        }
        return sInstance;
    }

    public AccountSecSdk getAccountSec() {
        return accountSec;
    }

    void setAccountSec(AccountSecSdk accountSec) {
        this.accountSec = accountSec;
    }

    //初始化
    public boolean init() {
        return accountSec.init(NetworkInitializer.getConfig().getApplicationContext());
    }

}
