/*
 * Lazily created singleton holding a BdTruingSdk that the package sets through setBdTruing. init()
 * forwards the configured application context to it and returns false while none has been set.
 */
package app.telvivel;

public class BdTruingManager {

    private volatile static BdTruingManager sInstance = null;
    private BdTruingSdk bdTruing;

    private BdTruingManager() {
    }

    //单例模式,获取实例
    public static BdTruingManager getInst() {

        // Double-checked locking: the volatile field lets other threads see the fully built
        // instance.
        if (sInstance == null) {
            synchronized (BdTruingManager.class) {
                if (sInstance == null) {
                    sInstance = new BdTruingManager();
                }
            }
        }
        return sInstance;
    }

    public BdTruingSdk getBdTruing() {
        return bdTruing;
    }

    void setBdTruing(BdTruingSdk bdTruing) {
        this.bdTruing = bdTruing;
    }

    public boolean init() {
        if (bdTruing != null)
            return bdTruing.init(NetworkInitializer.getConfig().getApplicationContext());
        return false;
    }

}
