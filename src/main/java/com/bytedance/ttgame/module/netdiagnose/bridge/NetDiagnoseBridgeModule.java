/*
 * Exposes network diagnostics to web pages in two layers: four Command objects run the checks
 * through INetDiagnoseService, and the @BridgeMethod methods called from page JavaScript reach
 * them. The constructor registers the commands with the web view service under type 1. Each bridge
 * method then calls handleWebSyncAction or handleWebAsyncAction with that same type and the
 * command's name, so the command of that name answers. getInfo hands its map back as the call's
 * return value. The other three reply by firing a "network.on...Result" JS event through
 * sendJSEvent. The payload is the result map as JSON, or an empty JSON object whenever anything
 * fails.
 */
package com.bytedance.ttgame.module.netdiagnose.bridge;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.AsyncCommand;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;

import bridge.wrapper_jsbridge.BridgeManager;
import gsdk.library.wrapper_jsbridge.bf;
import gsdk.library.wrapper_jsbridge.bo;
import gsdk.library.wrapper_jsbridge.bq;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import timber.log.Timber;

@Keep
public class NetDiagnoseBridgeModule {
    private static final String TAG = "NetDiagnoseBridgeModule";
    /**
     * Static, so every instance and every command shares one logger. It is only assigned when the
     * constructor finds the monitor log service, and each later construction overwrites it.
     */
    private static IModuleLogger logutil;
    /**
     * Builds a flat map of network facts for the synchronous bridge getInfo. The bridge method
     * checks the map for an "error_msg" key, which is set when the diagnose service is missing or
     * any step throws.
     */
    private Command getInfo = new SyncCommand() {

        @Override
        public String name() {
            return "getInfo";
        }

        @Override
        public Map execute(Context applicationContext, Map params) {
            // The service is looked up on every call rather than cached, so its absence is
            // reported per call instead of at construction.
            INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
            Map cb_entity = new HashMap();
            if (netDiagnoseService == null) {
                logutil.w(name(), "getInfo failed, netDiagnoseService is null");
                cb_entity.put("error_msg", "getInfo failed, netDiagnoseService is null");
                return cb_entity;
            }

            try {
                // String.valueOf keeps every value in the map a string, matching the other keys
                // the page reads.
                cb_entity.put("network_type", String.valueOf(netDiagnoseService.getNetworkType(applicationContext)));
                IpAddressResult ipAddressResult = netDiagnoseService.getIPAddress(applicationContext);
                cb_entity.put("ipv4_address", ipAddressResult.getIpv4Address());
                cb_entity.put("ipv6_address", ipAddressResult.getIpv6Address());
                cb_entity.put("ipv4_gateway", netDiagnoseService.getGatewayAddress(applicationContext));
                //目前只对接到了ipv4网关ipv6设置为空字符串
                cb_entity.put("ipv6_gateway", "");

                DnsAddressResult dnsAddressResult = netDiagnoseService.getDnsList(applicationContext);

                // Only the first DNS server of each family is reported, and an empty list gives
                // "", so both dns keys are always present. For example, an IPv4 list [a, b] gives
                // ipv4_dns = a.
                if (!dnsAddressResult.getIpv4Dns().isEmpty()) {
                    cb_entity.put("ipv4_dns", dnsAddressResult.getIpv4Dns().get(0));
                } else {
                    cb_entity.put("ipv4_dns", "");
                }
                if (!dnsAddressResult.getIpv6Dns().isEmpty()) {
                    cb_entity.put("ipv6_dns", dnsAddressResult.getIpv6Dns().get(0));
                } else {
                    cb_entity.put("ipv6_dns", "");
                }

                logutil.i("NetDiagnoseInfo", String.valueOf(cb_entity));
                return cb_entity;

            } catch (Exception e) {
                Timber.tag(TAG).w(e.toString());
                cb_entity.put("error_msg", e.toString());
                return cb_entity;
            }
        }
    };

    /**
     * Resolves a host name off the calling thread by posting to executor 0. The callback is
     * invoked once: with null when the diagnose service is missing, otherwise with the map, from
     * the finally block.
     */
    private Command resolveHostName = new AsyncCommand() {
        @Override
        public String name() {
            return "resolveHostName";
        }

        @Override
        public void execute(Context applicationContext, final Map params, final IWebAidlResultCallback webResultCallback) {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
                @Override
                public void run() {
                    INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
                    if (netDiagnoseService == null) {
                        logutil.w("resolveHostName", "failed, because netDiagnoseService is null");
                        webResultCallback.onResult("resolveHostName", null);
                    } else {
                        Map webRequest = new HashMap();
                        // The host name comes from the "hostName" entry that the bridge
                        // resolveHostName puts into the request map.
                        String hostName = (String) params.get("hostName");

                        try {
                            String[] result = netDiagnoseService.resolveHostName(hostName);
                            if (result.length > 0) {
                                webRequest.put("ip_address", result[0]);
                            } else {
                                webRequest.put("ip_address", "");
                            }
                        } catch (Exception e) {
                            // After an exception the map stays empty, and the finally block still
                            // delivers it. The bridge side turns an empty map into an empty JSON
                            // event.
                            logutil.w("resolveHostName -> exception : %s", e.toString());
                        } finally {
                            logutil.i("resolveHostName", "params:" + hostName + " data:" + webRequest);
                            webResultCallback.onResult("resolveHostName", webRequest);
                        }

                    }
                }
            });

        }
    };

    /**
     * Runs a ping on executor 0 and reports loss and delay figures. It uses the same reply pattern
     * as resolveHostName: null when the service is missing, otherwise the map from finally.
     */
    private Command pingMethod = new AsyncCommand() {
        @Override
        public String name() {
            return "pingMethod";
        }

        @Override
        public void execute(Context applicationContext, final Map params, final IWebAidlResultCallback webResultCallback) {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
                @Override
                public void run() {
                    INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
                    if (netDiagnoseService == null) {
                        logutil.w("pingMethod", "failed, because netDiagnoseService is null");
                        webResultCallback.onResult("pingMethod", null);
                    } else {
                        Map webRequest = new HashMap();
                        String hostName = (String) params.get("hostName");
                        // "count" arrives as a string because the bridge pingMethod stores
                        // String.valueOf(count). It is parsed back to an int here.
                        int count = Integer.valueOf((String) params.get("count"));

                        // The ping gets the app context from the main internal service, not the
                        // applicationContext passed to execute.
                        PingIPResult result = netDiagnoseService.pingMethod(
                                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), hostName, count);
                        try {
                            float packetLoss = result.getPacketLoss();

                            webRequest.put("hostName", hostName);
                            // Packet loss is compared against 1.0f, so a value of 1.0 means every
                            // packet was lost. For example, a loss of 0.25 gives connect_result
                            // true, and a loss of 1.0 gives false.
                            webRequest.put("connect_result", packetLoss < 1.0f);
                            webRequest.put("packet_loss", packetLoss);
                            webRequest.put("min_delay", result.getMinDelay());
                            webRequest.put("max_delay", result.getMaxDelay());
                            webRequest.put("avg_delay", result.getAvgDelay());
                            webRequest.put("std_dev", result.getStddev());
                        } catch (Exception e) {
                            // An exception leaves whichever keys were already put. The finally
                            // block still sends that map.
                            logutil.w("pingMethod", "pingMethod -> exception : " + e.toString());
                        } finally {
                            logutil.i("pingMethod", "params:" + hostName + " count:" + count + " data:" + webRequest);
                            webResultCallback.onResult("pingMethod", webRequest);
                        }
                    }
                }
            });

        }
    };

    /**
     * Unlike the other two async commands, this one calls the service on the caller's thread.
     * Completion arrives later through DownloadSpeedResultCallback.onFinish, and the reply is sent
     * with an empty name.
     */
    private Command downloadSpeedTest = new AsyncCommand() {

        @Override
        public String name() {
            return "downloadSpeedTest";
        }

        @Override
        public void execute(final Context applicationContext, final Map params, final IWebAidlResultCallback webResultCallback) {

            INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
            if(netDiagnoseService == null){
                logutil.w("downloadSpeedTest", "failed, because netDiagnoseService is null");
                webResultCallback.onResult("", null);
            }else{
                final String fileUrl = (String) params.get("fileUrl");
                netDiagnoseService.downloadSpeed(applicationContext, fileUrl, new DownloadSpeedResultCallback() {
                    @Override
                    public void onFinish(DownloadSpeedResult result) {
                        Map webRequest = new HashMap();
                        try {
                            webRequest.put("fileUrl", result.getFileUrl());
                            // A failed download reports "0" for both time and size, so the page
                            // always receives both keys as strings. A success sends the measured
                            // values converted with String.valueOf.
                            if (result.isDownloadSuccess()) {
                                webRequest.put("download_time", String.valueOf(result.getDownloadTime()));
                                webRequest.put("download_file_size", String.valueOf(result.getFileSize()));
                            } else {
                                webRequest.put("download_time", "0");
                                webRequest.put("download_file_size", "0");
                            }
                        } catch (Exception e) {
                            logutil.w("downloadSpeedTest", e.toString());
                        } finally {
                            logutil.i("resolveHostName", "params:" + fileUrl + " data:" + webRequest);
                            webResultCallback.onResult("", webRequest);
                        }
                    }
                });
            }
        }
    };

    /**
     * Registration happens before the logger is set, because commands only touch logutil when they
     * execute.
     */
    public NetDiagnoseBridgeModule() {
        registerCommands();
        ISdkMonitorLogService sdkMonitorLogService = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (sdkMonitorLogService != null) {
            logutil = sdkMonitorLogService.newModuleLogger("NetDiagnoseBridgeModule");
        }
    }

    /** Serves the pages of this web view too (the web screen attaches a module to its web view). */
    public void setWebView(WebView webView) {
        BridgeManager.INSTANCE.attachModule(this, webView);
    }

    /**
     * Every command is registered under type 1, the same value each bridge method passes when
     * dispatching. Without the web view service nothing is registered, and the bridge methods look
     * up that same service and fall back to their failure replies.
     */
    private void registerCommands() {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
            webViewService.registerCommand(1, getInfo);
            webViewService.registerCommand(1, resolveHostName);
            webViewService.registerCommand(1, pingMethod);
            webViewService.registerCommand(1, downloadSpeedTest);
        }
    }

    /**
     * The synchronous entry point for getInfo, which answers in one of four ways. When the command
     * map has an error_msg, it answers with that message string. A normal map becomes a
     * JSONObject, and a null map becomes a null JSONObject. A missing web view service gives a
     * fixed message.
     */
    @BridgeMethod(privilege = "public", value = "getInfo", sync = "SYNC")
    @NotNull
    public bo getInfo(@BridgeContext bq context) {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
            Map result = webViewService.handleWebSyncAction(context.d(), 1, "getInfo", null);
            if (result != null) {
                if (result.get("error_msg") != null) {
                    // If error_msg is not a String, the cast throws and the reply carries the
                    // exception text instead.
                    try {
                        return bo.a.a((String) result.get("error_msg"));
                    } catch (Exception e) {
                        return bo.a.a(e.toString());
                    }
                }
                JSONObject resultObject = new JSONObject(result);
                return bo.a.a(resultObject);
            } else {
                return bo.a.a((JSONObject) null);
            }
        }
        return bo.a.a("webviewSerive not exists");
    }


    /**
     * Returns nothing to the page; the outcome always arrives as a network.onResolveHostNameResult
     * event. The callback's result is handed to executor 0 before sendJSEvent runs.
     */
    @BridgeMethod("resolveHostName")
    public void resolveHostName(@BridgeContext bq context, @BridgeParam("hostName") String hostName) {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
            Map webRequest = new HashMap();
            webRequest.put("hostName", hostName);

            webViewService.handleWebAsyncAction(context.d(), 1, "resolveHostName", webRequest, new IWebAidlResultCallback() {
                @Override
                public void onResult(final String name, final Object result) {
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
                        @Override
                        public void run() {
                            if (result == null) {
                                sendJSEvent("network.onResolveHostNameResult", new JSONObject());
                            } else {
                                Map resultRecv = (Map) result;
                                // A map that is empty (the command hit an exception) or carries
                                // error_msg is sent as {}. So the page gets the event in every
                                // case and only needs to check for ip_address.
                                if (!resultRecv.isEmpty() && !resultRecv.containsKey("error_msg")) {
                                    sendJSEvent("network.onResolveHostNameResult", new JSONObject(resultRecv));
                                } else {
                                    sendJSEvent("network.onResolveHostNameResult", new JSONObject());
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(String name, GSDKError gsdkError) {
                    // A command error also ends in an empty event, so the page is never left
                    // waiting without a reply.
                    logutil.e(name, " error :" + gsdkError.toString());
                    sendJSEvent("network.onResolveHostNameResult", new JSONObject());
                }
            });
        } else {
            logutil.w("resolveHostName", "failed, because webviewService is null");
            sendJSEvent("network.onResolveHostNameResult", new JSONObject());
        }
    }

    /**
     * The whole lookup and dispatch are posted to executor 0, so the bridge call returns at once.
     * count is turned into a string because the command parses it back with Integer.valueOf.
     */
    @BridgeMethod("pingMethod")
    public void pingMethod(@BridgeContext final bq context,
                           @BridgeParam("hostName") String hostName,
                           @BridgeParam("count") int count) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
            @Override
            public void run() {

                IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
                if (webViewService != null) {
                    Map webRequest = new HashMap();
                    webRequest.put("hostName", hostName);
                    webRequest.put("count", String.valueOf(count));
                    webViewService.handleWebAsyncAction(context.d(), 1, "pingMethod", webRequest, new IWebAidlResultCallback() {
                        @Override
                        public void onResult(final String name, final Object result) {
                            // A null result means the command found no diagnose service, and it is
                            // reported like any other failure, as an empty object.
                            if (result == null) {
                                sendJSEvent("network.onPingResult", new JSONObject());
                            } else {
                                logutil.d(name, " result:" + result.toString());
                                Map resultRecv = (Map) result;
                                if (!resultRecv.isEmpty() && !resultRecv.containsKey("error_msg")) {
                                    sendJSEvent("network.onPingResult", new JSONObject(resultRecv));
                                } else {
                                    sendJSEvent("network.onPingResult", new JSONObject());
                                }
                            }
                        }

                        @Override
                        public void onError(String name, GSDKError gsdkError) {
                            logutil.e(name, " error :" + gsdkError.toString());
                            sendJSEvent("network.onPingResult", new JSONObject());
                        }
                    });
                } else {
                    logutil.w("pingMethod", "failed, because webviewService is null");
                    sendJSEvent("network.onPingResult", new JSONObject());
                }
            }
        });
    }

    /**
     * The page calls "downloadSpeed", but the request is dispatched to the command named
     * "downloadSpeedTest". The page reads the reply from the network.onDownloadSpeedResult event.
     */
    @BridgeMethod("downloadSpeed")
    public void downloadSpeedTest(@BridgeContext bq context,
                                  @BridgeParam("fileUrl") String fileUrl) {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
            Map webRequest = new HashMap();
            webRequest.put("fileUrl", fileUrl);
            webViewService.handleWebAsyncAction(context.d(), 1, "downloadSpeedTest", webRequest, new IWebAidlResultCallback() {
                @Override
                public void onResult(final String name, final Object result) {
                    if (result == null) {
                        sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
                    } else {
                        logutil.i(name, " result:" + result.toString());
                        Map resultRecv = (Map) result;
                        // Keys from the command, such as fileUrl, download_time and
                        // download_file_size, are passed through unchanged as JSON fields.
                        if (!resultRecv.isEmpty() && !resultRecv.containsKey("error_msg")) {
                            sendJSEvent("network.onDownloadSpeedResult", new JSONObject(resultRecv));
                        } else {
                            sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
                        }

                    }
                }

                @Override
                public void onError(String name, GSDKError gsdkError) {
                    logutil.e(name, " error:" + gsdkError.toString());
                    sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
                }
            });
        } else {
            logutil.w("downloadSpeedTest", "failed, because webviewService is null");
            sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
        }
    }
    /**
     * Fires a named event with its JSON payload at the web view held by the web view service. If
     * that view has been garbage collected, the event is dropped without any error. The view is
     * held only weakly, so this module does not keep a closed page alive.
     */
    private static void sendJSEvent(final String event, final JSONObject data) {
        WeakReference<WebView> weakRefWebView = ModuleManager.INSTANCE.getService(IWebViewService.class).getWeakRefWebView();
        if (weakRefWebView.get() != null) {
            final WebView webView = weakRefWebView.get();
            // executor 3 posts the JS event delivery off the calling thread
            ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).execute(new Runnable() {
                @Override
                public void run() {
                    // The WebView was captured before posting, so the runnable uses the view that
                    // existed when the event was sent, even if the weak reference clears
                    // afterwards.
                    bf.a.a(event, data, webView);
                }
            });
        }
    }
}
