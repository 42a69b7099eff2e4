/*
 * Shows one or two policy documents in an embedded AgentWeb view and records whether the user
 * accepts them. The document list and an agreement state arrive as fragment arguments.
 * onCreateView prepares the web container and the buttons, then onViewCreated picks the layout by
 * document count. The accept and disagree buttons write the choice into the activity-scoped
 * LoginViewModel's accept-policy LiveData and into SharedPrefsManager, then navigate up, so
 * observers of that LiveData in the same activity see the result. Selecting the first radio button
 * repeatedly reveals a device info line.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.just.agentweb.AgentWeb;

import app.obladex.AccountEventLogger;
import app.obladex.LoginViewModel;
import app.obladex.ProtocolInfo;
import app.obladex.SharedPrefsManager;
import app.tt_sdk_common.BundleKeys;
import app.wrapper_applog.AppLogDevice;

import java.util.ArrayList;
import java.util.List;

public class ProtocolFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Document count for the single-protocol layout, which hides the second tab and the
     * countersign row.
     */
    public static final int ONLY_ONE_ITEM = 1;
    /**
     * rb_one must be selected more than this many times, which means six, before the device info
     * line appears.
     */
    public static final int MAX_CLICK_COUNT = 5;

    private ImageView closeButton;
    private RadioGroup radioGroup;
    private RadioButton radioOne, radioTwo;
    private TextView didTipView;
    private View countersignLayout;
    private AgentWeb agentWeb;
    private AgentWeb.PreAgentWeb preAgentWeb;
    private List<ProtocolInfo> protocolList;

    /**
     * Counts rb_one selections and resets to zero each time the threshold is passed.
     */
    private int clickCount;
    /**
     * Stays -1 when there are no arguments; otherwise it holds whatever getInt returns, which is 0
     * when the key is absent. A value of 1 logs an agreement success right away, in addition to
     * the show event.
     */
    private int agreementState;

    public ProtocolFragment() {
        this.protocolList = new ArrayList<>();
        this.agreementState = -1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // May be null when the key is missing; showProtocols and onCheckedChanged both allow
            // for that.
            this.protocolList = (List<ProtocolInfo>)getArguments().getSerializable("protocol_info");
            this.agreementState = getArguments().getInt(BundleKeys.AGREEMENT_STATE);
        }
        AccountEventLogger.sendAgreementShow();
        if (this.agreementState == 1) {
            AccountEventLogger.sendAgreementSuccess();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_protocol, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        FrameLayout frameLayout = view.findViewById(R.id.webview_parent);
        // Only the web container is prepared here; no page loads until showProtocols calls go with
        // a URL.
        preAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(frameLayout, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setAgentWebWebSettings(ModuleManager.INSTANCE.getService(IMainInternalService.class).generateWebSettings())
                .setWebViewClient(ModuleManager.INSTANCE.getService(IMainInternalService.class).newSslWebViewClient())
                .closeWebViewClientHelper()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready();
        closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        countersignLayout = view.findViewById(R.id.ll_countersign);
        radioGroup = view.findViewById(R.id.rg);
        radioOne = view.findViewById(R.id.rb_one);
        radioTwo = view.findViewById(R.id.rb_two);
        radioGroup.setOnCheckedChangeListener(this);
        Button bindButton = view.findViewById(R.id.btn_disagree);
        Button bindQuitButton = view.findViewById(R.id.btn_accept);

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    // Disagreeing pushes false, so a consent observer such as the one in
                    // LoginMoreFragment clears its pending tap. It also stores "false" under the
                    // same preference key the accept button uses.
                    ViewModelProviders.of(getActivity()).get(LoginViewModel.class).getAcceptPolicyLiveData().setValue(false);
                    SharedPrefsManager.put("Login", "key_cb_agree_protocol", "false");
                }
                Navigation.findNavController(view).navigateUp();
            }
        });

        bindQuitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    // Accepting pushes true, which lets a login action waiting on consent proceed,
                    // and persists "true" as a string.
                    ViewModelProviders.of(getActivity()).get(LoginViewModel.class).getAcceptPolicyLiveData().setValue(true);
                    SharedPrefsManager.put("Login", "key_cb_agree_protocol", "true");
                }
                AccountEventLogger.sendAgreementSuccess();
                Navigation.findNavController(view).navigateUp();
            }
        });
    }

    private void showProtocols(List<ProtocolInfo> list) {
        // A null or empty list leaves the web view blank and the radios as inflated.
        if (list == null || list.isEmpty()) {
            return;
        }
        // 长度等于1的时候没有背书功能
        if(list.size() == ONLY_ONE_ITEM) {
            // With a single item, list.size() - 1 is index 0.
            ProtocolInfo protocol = list.get(list.size() - 1);
            agentWeb = preAgentWeb.go(protocol.protocolUrl);
            radioOne.setText(protocol.protocolTitle);
            radioTwo.setVisibility(View.GONE);
            countersignLayout.setVisibility(View.GONE);
            radioOne.setChecked(false);
        } else if(list.size() == 2) {
            ProtocolInfo first = list.get(0);
            // The group listener is already attached in initViews. If this call changes the check
            // state, onCheckedChanged also runs, which reloads the first URL and adds one to
            // clickCount.
            radioOne.setChecked(true);
            radioOne.setText(first.protocolTitle);
            ProtocolInfo last = list.get(list.size() - 1);
            radioTwo.setText(last.protocolTitle);
            radioTwo.setVisibility(View.VISIBLE);
            agentWeb = preAgentWeb.go(first.protocolUrl);
            countersignLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProtocols(protocolList);

        // Looked up after showProtocols, because it is only used later, when the click threshold
        // fires.
        didTipView = view.findViewById(R.id.tv_did_tip);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(R.id.rb_one == checkedId) {
            // URLs switch only with two or more documents; with one, the single page stays loaded.
            if (protocolList != null && !protocolList.isEmpty()&& protocolList.size() > ONLY_ONE_ITEM) {
                preAgentWeb.go(protocolList.get(0).protocolUrl);
            }
            clickCount++;
            // Example: selections 1 to 5 do nothing extra; the sixth resets the count and
            // subscribes to the history accounts.
            if(clickCount > MAX_CLICK_COUNT) {
                clickCount = 0;
                ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().getHistoryAccount().observe(ProtocolFragment.this, new Observer<List<UserInfoData>>() {
                    @Override
                    public void onChanged(@Nullable List<UserInfoData> userInfoData) {
                        // Uses the first history account, or null when there is none, in which
                        // case uid shows as 0.
                        UserInfoData historyUserInfo = (userInfoData != null && userInfoData.size() > 0) ? userInfoData.get(0) : null;
                        showDeviceInfo(historyUserInfo, didTipView);
                    }
                });
            }
        } else if(R.id.rb_two == checkedId) {
            if (protocolList != null && !protocolList.isEmpty()&& protocolList.size() > ONLY_ONE_ITEM) {
                preAgentWeb.go(protocolList.get(protocolList.size() - 1).protocolUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            Navigation.findNavController(v).navigateUp();
        }
    }

    /**
     * 展示当前登陆设备相关信息
     */
    private void showDeviceInfo(UserInfoData userInfoData, TextView textView) {
        try {
            // Picks the global SDK version on the i18n flavor and the regular version otherwise.
            String sdkVersion = FlavorUtilKt.isI18nFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
            long uid = (userInfoData != null ? userInfoData.userId : 0L);
            String info = String.format("did:%s,uid:%s,sdkVersion:%s", AppLogDevice.getDeviceId(), uid, sdkVersion);

            if (textView != null && !TextUtils.isEmpty(info)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
