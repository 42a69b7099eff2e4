/*
 * Screen that takes an activation code and repeats the login check with it through LoginApi. It
 * hands the outcome back over EventBus. Every path ends in post, which sends one SdkUserInfo and
 * then finishes the activity. The posted flag drops any later result, so a slow reply after a back
 * press, or the reply to a second tap, is never posted.
 */
package com.bytedance.ttgame.channel.activationcode.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.channel.account.api.LoginApi;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for an activation code and repeats the login check with it (the "params" extra holds the check's
 * fields as JSON). The answer, or code -1 when the user leaves, is posted as an SdkUserInfo event.
 */
public class ActivationCodeActivity extends Activity {
    /**
     * Set by the first post and never cleared for this instance.
     */
    private boolean posted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_code);
        final EditText input = findViewById(R.id.et_activation_code);
        // The code is trimmed, so " AB12 " is sent as "AB12"; an empty input is still sent.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> verify(input.getText().toString().trim()));
    }

    /**
     * Runs on each confirm tap, re-reading the extra and starting a new request each time.
     */
    private void verify(String code) {
        // Numbers are read back as written (ui_flag 1 stays "1", not 1.0).
        Map<String, Object> params = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
                .create().fromJson(getIntent().getStringExtra("params"),
                new TypeToken<HashMap<String, Object>>() { }.getType());
        // fromJson gives null when the extra is missing, so the request then holds only the
        // activation code.
        if (params == null) {
            params = new HashMap<>();
        }
        // Overwrites any activation_code already present in the extra.
        params.put("activation_code", code);
        ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(LoginApi.class).login(true, params).enqueue(new Callback<SdkUserInfo>() {
                    @Override
                    public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                        SdkUserInfo body = response.body();
                        // A reply without a body becomes code -3000, the same code as a failed
                        // request, so the receiver cannot tell the two apart.
                        if (body == null) {
                            body = new SdkUserInfo();
                            body.setCode(-3000);
                        }
                        post(body);
                    }

                    @Override
                    public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                        SdkUserInfo failure = new SdkUserInfo();
                        failure.setCode(-3000);
                        post(failure);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super is not called; post finishes the activity instead, after sending code -1.
        SdkUserInfo cancel = new SdkUserInfo();
        cancel.setCode(-1);
        post(cancel);
    }

    private void post(SdkUserInfo result) {
        if (posted) {
            return;
        }
        posted = true;
        EventBus.getDefault().post(result);
        finish();
    }
}
