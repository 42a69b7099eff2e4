/*
 * A listener that accepts every push callback it overrides and does nothing. It can serve as a
 * default where no listener is supplied, or be subclassed so that only the needed callbacks are
 * overridden.
 */
package app.optional.push;

public class NoOpPushListener implements PushListener {

    @Override
    public void onInit() {

    }

    @Override
    public void onShow(int mid) {

    }

    @Override
    public void onClick(int mid, int id, String title, String content) {

    }

    @Override
    public void onError(int mid, String error) {

    }

    @Override
    public void onReceived(boolean notificationExist, String msgJson) {

    }

    @Override
    public void onDeleteAlias() {

    }

    @Override
    public void onReceived(int mid) {

    }

    @Override
    public void onRegToken(int mid, String token) {

    }

    @Override
    public void onReg() {

    }

    @Override
    public void onUnregister() {

    }
}
