package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;

import org.greenrobot.eventbus.EventBus;

import app.obladex.UserInfoConverter;
import app.tt_sdk_common.CommonActivity;

/**
 * Host of the bind, unbind and rebind flows the account service starts. The account-management screen is
 * not part of this build, so each request ends as cancelled, posted as a LoginStatusEvent of its type.
 */
public class AccountManagementActivity extends CommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int eventType;
        if (intent.hasExtra("without_ui_force_rebind_type")) {
            eventType = 11;
        } else if (intent.hasExtra("without_ui_unbind_type")) {
            eventType = 10;
        } else if (intent.getBooleanExtra("is_without_ui", false)) {
            eventType = 7;
        } else {
            eventType = 3;
        }
        EventBus.getDefault().post(new LoginStatusEvent(new UserInfoConverter().errorData(-1, "cancel"), eventType));
        finish();
    }
}
