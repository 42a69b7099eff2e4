// Stand-in for AgentWeb's main class (the AgentWeb library is not served by a registry here): the
// WebView holder that settings bind to.
package com.just.agentweb;

public class AgentWeb {
}
