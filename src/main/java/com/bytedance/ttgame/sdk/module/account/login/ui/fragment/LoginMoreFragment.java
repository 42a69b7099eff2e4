/*
 * Shows a list of extra login methods built from the tail of the configured sort order, and logs
 * show, click and close events for this "more_options" screen. onCreate reads the optional source
 * argument and builds the list and adapter once. onViewCreated wires the RecyclerView, records the
 * login type and logs the show event with that source. A tapped item that is waiting on policy
 * consent runs later, when the activity-scoped LoginViewModel's accept-policy value changes to
 * true.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.utils.RTLUtils;

import app.obladex.AccountConstants;
import app.obladex.AccountEventLogger;
import app.obladex.LoginMethod;
import app.obladex.LoginMoreAdapter;
import app.obladex.LoginViewModel;
import app.obladex.PlatformUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginMoreFragment extends Fragment implements View.OnClickListener {

    private LoginMoreAdapter adapter;
    private ImageView backButton;
    private ImageView closeButton;
    /**
     * This is the same list the adapter receives, so a position stored by the adapter indexes
     * straight into it.
     */
    private List<LoginMethod> loginItems;

    /**
     * Stays empty unless the arguments carry a non-empty "source". It is cleared after the first
     * show event, so a view recreated later logs an empty source.
     */
    private String source = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("source"))) {
            source = getArguments().getString("source");
        }

        // Built per fragment instance, not per view, so the adapter and its list outlive view
        // recreation.
        loginItems = loadLoginItems();
        adapter = new LoginMoreAdapter(loginItems);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_more, container, false);
        backButton = rootView.findViewById(R.id.iv_back_btn);
        // For right-to-left languages the back arrow is swapped for a mirrored drawable, but only
        // when an app context with resources is available.
        if (RTLUtils.getInstance().isRTLLanguage(Locale.getDefault().getLanguage())) {
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources() != null) {
                backButton.setImageDrawable(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getDrawable(R.drawable.icon_back_rtl));
            }
        }
        backButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setSourceToActivation("more_options");

        RecyclerView loginMethodView = view.findViewById(R.id.rv_login_more);
        loginMethodView.setHasFixedSize(true);
        loginMethodView.setAdapter(adapter);
        loginMethodView.setLayoutManager(new LinearLayoutManager(getActivity()));
        AccountEventLogger.sendLoginMoreClick(0);
        observeAcceptPolicy();

        closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);

        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("more_options");
        AccountEventLogger.sendLoginShow(0, "more_options", source);

        source = "";
    }

    /**
     * Only a sort list with more than four entries yields items, and everything from index 3 on is
     * converted. Example: six entries give the three at indexes 3, 4 and 5, while exactly four
     * entries give an empty list.
     */
    private List<LoginMethod> loadLoginItems() {
        List<LoginMethod> loginItems = new ArrayList<>();
        if (AccountConstants.config.sort != null && AccountConstants.config.sort.size() > 4) {
            loginItems = PlatformUtils.getLoginTypes(AccountConstants.config.sort.subList(3, AccountConstants.config.sort.size()));
        }

        return loginItems;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_btn) {
            try {
                // A navigation failure, such as no NavController for the view, is swallowed, and
                // the "back" close event is still logged.
                Navigation.findNavController(v).navigateUp();
            } catch (Exception e) {
            }
            AccountEventLogger.sendLoginShowClose("back", "more_options");
        } else if (id == R.id.img_close) {
            // Finishing is skipped when detached or already finishing, yet the "quit" event is
            // logged either way.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
            AccountEventLogger.sendLoginShowClose("quit", "more_options");
        }
    }

    private void observeAcceptPolicy() {
        // Without an activity there is no shared LoginViewModel, so no deferred item action can
        // run.
        if (getActivity() == null) {
            return;
        }
        ViewModelProviders.of(getActivity()).get(LoginViewModel.class).getAcceptPolicyLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The action runs only when consent was granted, the adapter flagged the tap as
                // waiting on consent, and a position other than -1 was stored.
                if (aBoolean && adapter != null && adapter.isAuthClick() && adapter.getOnClickItem() != -1) {
                    loginItems.get(adapter.getOnClickItem()).onClickAction(getView(), adapter.getItemCount());
                }
                // The pending state is cleared on every change, granted or not, so a later consent
                // does not replay an old tap.
                adapter.setAuthClick(false);
                adapter.setOnClickItem(-1);
            }
        });
    }
}
