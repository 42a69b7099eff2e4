/*
 * The list of methods is built once in onCreate and kept in loginItems, which is the same list the
 * adapter shows. An index reported by the adapter therefore looks up the right item again. Clicks
 * that need the protocol first are parked: guestPending for the guest button, and the adapter's
 * auth-click flag and clicked index for list items. They wait until the activity's LoginViewModel
 * reports the policy answer. The observer then replays the parked click on acceptance and clears
 * all three parked values on any answer.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.account.impl.R;

import app.obladex.AccountConstants;
import app.obladex.AccountEventLogger;
import app.obladex.LoginHelper;
import app.obladex.LoginMethod;
import app.obladex.LoginMethodAdapter;
import app.obladex.LoginViewModel;
import app.obladex.LogoutManager;
import app.obladex.PlatformUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main login panel: the first login methods of the configured sort order (the first three and More when
 * there are more than four), and the guest login. A click made before the protocol is agreed opens the protocol
 * screen, and runs once it is accepted; source records where the user came from when leaving the panel.
 */
public class LoginMainFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so all instances share it. It is set to back or quit just before the panel is left.
     */
    public static String source;

    private LoginMethodAdapter adapter;
    private List<LoginMethod> loginItems;
    /** The guest login waits for the protocol to be accepted. */
    private boolean guestPending;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView, so the list and the adapter survive the view
        // being destroyed and recreated by navigation.
        loginItems = loadLoginItems();
        adapter = new LoginMethodAdapter(loginItems, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_main, container, false);
        RecyclerView methods = rootView.findViewById(R.id.rv_login_method);
        methods.setLayoutManager(new LinearLayoutManager(getActivity()));
        methods.setAdapter(adapter);
        rootView.findViewById(R.id.btn_guest_login).setOnClickListener(this);
        rootView.findViewById(R.id.img_close).setOnClickListener(this);
        View back = rootView.findViewById(R.id.iv_back_btn);
        back.setOnClickListener(this);
        // The back arrow shows only when the is_need_shou_back argument is true. Without arguments
        // it stays hidden.
        back.setVisibility(getArguments() != null && getArguments().getBoolean("is_need_shou_back") ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records home as the current login screen. The panel show is logged with the source
        // argument, or with an empty string when there are no arguments.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
        AccountEventLogger.sendLoginShow(0, "home", getArguments() != null ? getArguments().getString("source", "") : "");
        if (getActivity() == null) {
            return;
        }
        // Observed with the view's lifecycle, so the observer goes away with the view. LiveData
        // hands a new observer its last value, and the resets below make such a repeated true do
        // nothing.
        ViewModelProviders.of(getActivity()).get(LoginViewModel.class).getAcceptPolicyLiveData().observe(getViewLifecycleOwner(), accepted -> {
            if (Boolean.TRUE.equals(accepted)) {
                if (guestPending) {
                    guestLogin(getView());
                } else if (adapter.isAuthClick() && adapter.getOnClickItem() >= 0) {
                    // Replays the clicked list item, using its stored index into loginItems.
                    loginItems.get(adapter.getOnClickItem()).onClickAction(getView(), adapter.getOnClickItem());
                }
            }
            // Cleared on every answer. A declined protocol therefore drops the parked click, and a
            // later acceptance does not replay it.
            guestPending = false;
            adapter.setAuthClick(false);
            adapter.setOnClickItem(-1);
        });
    }

    private List<LoginMethod> loadLoginItems() {
        List<String> sort = AccountConstants.config.sort;
        // With more than four methods, the first three plus More are shown; for example, a sort of
        // 5 gives 4 rows. With four or fewer, every method is listed. A null sort is passed to
        // getLoginTypes as it is.
        if (sort != null && sort.size() > 4) {
            // Copied into a new list, so More is added to a list this fragment owns.
            List<LoginMethod> items = new ArrayList<>(PlatformUtils.getLoginTypes(sort.subList(0, 3)));
            items.add(LoginMethod.More);
            return items;
        }
        return PlatformUtils.getLoginTypes(sort);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_guest_login) {
            // Parked before the protocol check, so the accept observer knows to run the guest
            // login if the protocol screen opens. When no screen opens, guestLogin runs at once
            // and clears the flag.
            guestPending = true;
            if (!LoginMethod.openProtocolIfNotAgreed(v)) {
                guestLogin(v);
            }
        } else if (id == R.id.iv_back_btn) {
            // Back returns to the previous screen of the login graph.
            source = "back";
            Navigation.findNavController(v).navigateUp();
        } else if (id == R.id.img_close && getActivity() != null) {
            // Close finishes the activity, and the activity's onDestroy then ends the login as
            // cancelled.
            source = "quit";
            AccountEventLogger.sendLoginShowClose("quit", "home");
            getActivity().finish();
        }
    }

    /**
     * The guest login, after any logged-in account is logged out.
     */
    private void guestLogin(View v) {
        // Cleared first, so both the direct path and the replayed path leave no guest login
        // pending.
        guestPending = false;
        if (getActivity() == null) {
            return;
        }
        // User type 1 names the guest platform, used for both the login way and the click event.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(PlatformUtils.getPlatformNameByUserType(1));
        AccountEventLogger.sendLoginClick(PlatformUtils.getPlatformNameByUserType(1), false, null);
        // Any logged-in account is logged out first. The guest login starts only on logoutSuccess,
        // and a failed logout leaves the panel as it is.
        LogoutManager.judgeLogout(new LogoutManager.LogoutCallback() {
            @Override
            public void logoutSuccess() {
                LoginHelper.visitorLogin(getActivity());
            }

            @Override
            public void logoutFailed() {
            }
        });
    }
}
