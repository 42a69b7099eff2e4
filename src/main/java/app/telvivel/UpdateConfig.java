/*
 * Mutable settings holder with a refresh interval in milliseconds and an optional callback for
 * internal exceptions.
 */
package app.telvivel;

public class UpdateConfig {

    /**
     * The default is 600000 ms, which is ten minutes.
     */
    private long updateInfoInterval = 10 * 60 * 1000;

    public long getUpdateInfoInterval() {
        return this.updateInfoInterval;
    }

    /**
     * Returns this so calls can be chained. The value is stored unchecked, including zero or
     * negative values.
     */
    public UpdateConfig setUpdateInfoInterval(long intervalMilliseconds) {
        this.updateInfoInterval = intervalMilliseconds;
        return this;
    }

    private ExceptionCatcher innerExceptionCatcher;

    public void setInnerExceptionCatcher(ExceptionCatcher exceptionCatcher) {
        this.innerExceptionCatcher = exceptionCatcher;
    }

    public ExceptionCatcher getInnerExceptionCatcher() {
        return this.innerExceptionCatcher;
    }

    public interface ExceptionCatcher {
        void onException(Throwable e);
    }
}
