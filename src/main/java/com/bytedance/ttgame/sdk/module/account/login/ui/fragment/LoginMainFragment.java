package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * The main login panel; source records where the user came from when leaving it.
 */
public class LoginMainFragment extends Fragment {
    public static String source;
}
