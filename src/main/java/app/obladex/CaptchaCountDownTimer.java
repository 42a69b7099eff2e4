package app.obladex;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;

/**
 * Locks the captcha button while counting down and unlocks it with a retry label at the end.
 */
public class CaptchaCountDownTimer extends CountDownTimer {

    private TextView textView;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                       is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CaptchaCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Rounds rather than truncates, so 2600 ms shows "3s"; the first tick shows the full
        // length.
        textView.setText(Math.round(millisUntilFinished / 1000.0) + "s");
    }

    @Override
    public void onFinish() {
        // Uses the application context, so the timer keeps no Activity alive through its context.
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        String text = context.getString(R.string.gsdk_account_get_captcha_again);
        textView.setText(text);
        textView.setClickable(true);
    }
}
