// Stand-in for AgentWeb's main class (the AgentWeb library is not served by a registry here): puts
// a platform WebView into the given parent with the given clients and settings, and loads the URL.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    /**
     * The creator gives only the web view; AgentWeb's creator also gives its parent layout and
     * indicator.
     */
    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onDestroy() {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            }
        };
    }

    /** Goes one page back in the web view's history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** How strictly a page's JavaScript calls are checked. */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    /** The built AgentWeb before its first page: go(url) puts the web view in place once, then loads each URL in it. */
    public static final class PreAgentWeb {
        private final AgentBuilder builder;
        private AgentWeb agentWeb;

        PreAgentWeb(AgentBuilder builder) {
            this.builder = builder;
        }

        public AgentWeb go(String url) {
            if (agentWeb == null) {
                agentWeb = builder.go(url);
            } else {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface WebLifeCycle {
        void onResume();

        void onDestroy();
    }

    /** Every step of AgentWeb's builder chain; go(url) builds it. */
    public static final class AgentBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private android.webkit.WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private IAgentWebSettings settings;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return setAgentWebParent(parent, -1, layoutParams);
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The loading indicator is left out. */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        /** The checks of a page's JavaScript calls are the JS bridge's own. */
        public AgentBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        public AgentBuilder closeWebViewClientHelper() {
            return this;
        }

        /**
         * Does nothing; AgentWeb builds the instance at this step, while this stub builds it in
         * go.
         */
        public AgentBuilder createAgentWeb() {
            return this;
        }

        public PreAgentWeb ready() {
            return new PreAgentWeb(this);
        }

        /**
         * Each call adds a new or the given WebView to the parent. With no settings given, the
         * view keeps the platform defaults, with JavaScript off, where AgentWeb applies its own
         * default settings. bindAgentWebSupport is never called.
         */
        public AgentWeb go(String url) {
            WebView view = webView != null ? webView : new WebView(fragment.requireActivity());
            if (parent != null) {
                parent.addView(view, index, layoutParams);
            }
            if (settings != null) {
                settings.toSetting(view);
            }
            if (webViewClient != null) {
                view.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                view.setWebChromeClient(webChromeClient);
            }
            if (url != null && !url.isEmpty()) {
                view.loadUrl(url);
            }
            return new AgentWeb(view);
        }
    }
}
