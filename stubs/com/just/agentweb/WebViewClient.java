// Stand-in for AgentWeb's WebViewClient (the AgentWeb library is not served by a registry here):
// the platform's android.webkit.WebViewClient under AgentWeb's name.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
