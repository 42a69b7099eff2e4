/*
 * Drives the SDK inside Robolectric the way the game engine would. A single JUnit test boots the
 * app and opens the engine's activity. It then reads engine lines one by one: each line is either
 * handed to the bridge or carried out as a host action on the screen. After every line, settle
 * runs the main looper until printNew has found nothing new for the quiet time. printNew is the
 * only place that prints engine messages, opens started activities, closes finished ones and
 * records notifications, dialogs, popups and page scripts. shownScreens is the shared stack of
 * everything printed, and topScreen walks it backwards to find what the user would see, so every
 * path that shows a screen must go through printScreen.
 */
package com.bytedance.ttgame.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import bridge.wrapper_jsbridge.BridgeDelegate;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.voice.VoiceClips;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The host program: plays Unity's part around the SDK. Robolectric boots the Application named in
 * the manifest; this opens the game's activity as UnityPlayer.currentActivity, hands each engine
 * message (one JSON per line, from the file named by -Dhost.input or from stdin) to the bridge,
 * with the game's server stand-in behind the network (-Dgsdk.server points every host at it),
 * runs the main looper until the answers come (at most -Dhost.wait ms of quiet, default 1500),
 * and prints every message sent to the engine, one JSON per line, and each screen the SDK opens.
 * Lines {"host":"click","view":"<id name>"} (optional "index": the n-th view of that name, from 0),
 * {"host":"text","view":"<id name>","text":"..."} and {"host":"back"} do the user's part on the screen
 * on top, which is printed after it. {"host":"page","call":"<bridge method>","params":{...}} plays the
 * script of the page shown on top (Robolectric's WebView runs none): it calls the JS bridge object
 * that the SDK put into the page, as the page's script would, and prints the answer. "${server}" in
 * a line stands for the server stand-in's base URL, "${sdkOpenId}" for the game's open id (what
 * getSdkOpenId answers; set once a user is logged in). {"host":"location","latitude":..,"longitude":..}
 * puts the device there. {"host":"speak","text":"..."} is what the player says into the microphone (heard by
 * the recording under way).
 * {"host":"clock","ms":N} lets N ms pass (alarms due by then fire);
 * {"host":"notification","index":n} opens the n-th notification posted (printed as "# notification").
 * {"host":"logcat","tag":"..."} prints what the app logged under that tag since the last such line;
 * {"host":"file","path":"..."} prints a file of the app's files directory.
 * {"host":"network","address":"<ip>/<prefix>","gateway":"<ip>","dns":"<ip>"} puts the device on a Wi-Fi
 * network. {"host":"clipboard"} prints the clipboard's text; {"host":"grant","permission":"..."} allows the app
 * a permission, as the user does in the system's settings. What the SDK hands a page's script later
 * (an answer to a call, an event) is printed as "# page got <script>".
 * {"host":"player","userType":n} makes the player of another device signed in with that platform on the server (its
 * user id printed as "# player"); {"host":"role","userId":..,"roleId":"..","name":"..","level":"..","serverId":n}
 * gives a user a role on the server, as the game does when the player makes one.
 */
@RunWith(RobolectricTestRunner.class)
public class HostProgram {

    /**
     * Channel name passed on every bridge call, for both sync and async engine lines.
     */
    private static final String TUNNEL = "tunnel_unity";
    /**
     * Every activity, dialog and popup printed so far, in the order first shown. Entries are never
     * removed, so topScreen has to skip the ones no longer showing.
     */
    private final List<Object> shownScreens = new ArrayList<>();
    /** The activities this host opened: their controllers, the intents they were started with, their callers. */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /**
     * Kept so the finished activity's result can be handed back along with the intent that started
     * it.
     */
    private final Map<Activity, Intent> startIntents = new HashMap<>();
    /**
     * Kept in step with controllers: all three gain an entry when printNew opens an activity and
     * lose it when that activity finishes. callers has no entry when the screen on top was a
     * dialog or popup.
     */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /**
     * Notifications in the order first seen; a notification's position here is the index that a
     * notification line uses and that "# notification n" prints.
     */
    private final List<Notification> notifications = new ArrayList<>();
    /** The script each web view ran last, as printed. */
    private final Map<WebView, String> pageScripts = new HashMap<>();
    /** How many log lines the last logcat line had seen. */
    private int logcatMark;
    /**
     * Shared by the whole class: set in startServer before the test and stopped in stopServer
     * after it.
     */
    private static GameServer server;

    /**
     * Runs this class through JUnit so the host works as a plain program; each failure's trace
     * goes to stderr, and the exit status is 0 only when the test passed.
     */
    public static void main(String[] args) throws Exception {
        Result result = new JUnitCore().run(HostProgram.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The game's server stand-in, started beside the app (before it boots); every host the SDK names is pointed at it. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start(0);
        // Published as a system property before the app boots; run also reads it from here to
        // replace ${server} in input lines.
        System.setProperty("gsdk.server", server.baseUrl());
        System.out.println("# server " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The whole session is this one test: any line that throws fails it, and main then exits with
     * status 1.
     */
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("# application " + app.getClass().getName());
        // Alarms fire and frames come when the clock passes them, as on a device.
        ShadowAlarmManager.setAutoSchedule(true);
        ShadowChoreographer.setPaused(true);
        // setup takes the engine's activity to resumed before any line is handled. It is the first
        // entry of shownScreens and is also what topScreen falls back to.
        UnityPlayer.currentActivity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        shownScreens.add(UnityPlayer.currentActivity);
        // Settles once before input, so whatever the app posts while starting is printed before
        // the first engine line.
        settle();

        // A value of "-" (the default) reads stdin; any other value is a file path.
        String input = System.getProperty("host.input", "-");
        try (BufferedReader reader = new BufferedReader("-".equals(input)
                ? new InputStreamReader(System.in) : new FileReader(input))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines and lines starting with # are skipped without being echoed, so input
                // files can carry comments.
                if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                    continue;
                }
                // ${server} is replaced on every line. ${sdkOpenId} is looked up only when the
                // line contains it, at the moment the line is read, so it reflects whoever is
                // logged in by then.
                line = line.replace("${server}", System.getProperty("gsdk.server"));
                if (line.contains("${sdkOpenId}")) {
                    line = line.replace("${sdkOpenId}",
                            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
                }
                // Every line is echoed before it is handled, so the output shows which answers
                // follow which input.
                System.out.println("# engine " + line);
                JSONObject json = new JSONObject(line);
                // Host lines never reach the bridge. A line with "sync": true is answered inline
                // and its return value printed at once; any other line goes through the
                // asynchronous path, and its answers appear during settle.
                if (json.has("host")) {
                    userAction(json);
                } else if (json.optBoolean("sync")) {
                    System.out.println(GBridgeManager.handleMsgFromEngineSync(TUNNEL, line));
                } else {
                    GBridgeManager.handleMsgFromEngine(TUNNEL, line);
                }
                settle();
            }
        }
    }

    /** Does the user's part on the screen on top, lets it settle and prints the screen on top after it. */
    private void userAction(JSONObject action) throws Exception {
        // The actions before the top-screen lookup need no screen and return early. Only the
        // screen actions further down print the screen afterward, although run settles after every
        // line anyway.
        if ("clock".equals(action.optString("host"))) {
            // Advances the main looper's clock by exactly ms, so alarms and delayed messages due
            // by then run; for example, {"host":"clock","ms":60000} fires an alarm set one minute
            // ahead.
            ShadowLooper.idleMainLooper(action.optLong("ms"), java.util.concurrent.TimeUnit.MILLISECONDS);
            settle();
            return;
        }
        if ("speak".equals(action.optString("host"))) {
            // No settle and no screen print here; the settle in run after this line is what lets
            // the speech be handled.
            VoiceClips.speak(action.optString("text"));
            return;
        }
        if ("notification".equals(action.optString("host"))) {
            // index defaults to 0, the first notification ever recorded; sending its content
            // intent stands for tapping it.
            notifications.get(action.optInt("index", 0)).contentIntent.send();
            settle();
            return;
        }
        if ("logcat".equals(action.optString("host"))) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (ShadowLog.LogItem item : logs.subList(Math.min(logcatMark, logs.size()), logs.size())) {
                if (item.tag.equals(action.optString("tag"))) {
                    System.out.println("# logcat " + item.tag + ": " + item.msg);
                }
            }
            // The mark moves to the end even past lines of other tags, so a later logcat line for
            // another tag will not print them.
            logcatMark = logs.size();
            return;
        }
        if ("clipboard".equals(action.optString("host"))) {
            ClipData clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip();
            // Only the first clip item is printed; with no clip at all the line reads "empty".
            System.out.println("# clipboard " + (clip == null ? "empty" : "\"" + clip.getItemAt(0).getText() + "\""));
            return;
        }
        if ("network".equals(action.optString("host"))) {
            // The device is on a Wi-Fi network with this address, gateway and DNS server.
            ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            // The capabilities, and the link properties below, attach to whichever network is
            // active at this moment.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
            LinkProperties link = new LinkProperties();
            link.addLinkAddress(new LinkAddress(action.optString("address")));
            link.addRoute(new RouteInfo(new IpPrefix("0.0.0.0/0"), InetAddress.getByName(action.optString("gateway")), null));
            link.addDnsServer(InetAddress.getByName(action.optString("dns")));
            shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
            return;
        }
        if ("grant".equals(action.optString("host"))) {
            // The user allows the app a permission in the system's settings.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(action.optString("permission"));
            return;
        }
        if ("player".equals(action.optString("host"))) {
            // getInt throws when userType is missing, which fails the whole run; the new user's id
            // is printed so later lines can use it.
            System.out.println("# player " + server.accounts().addPlayer(action.getInt("userType")));
            return;
        }
        if ("role".equals(action.optString("host"))) {
            // userId, roleId, name and serverId are required and throw when missing; level
            // defaults to "1".
            server.gameServices().addRole(action.getLong("userId"), action.getString("roleId"), action.getString("name"),
                    action.optString("level", "1"), action.getInt("serverId"));
            return;
        }
        if ("file".equals(action.optString("host"))) {
            // The path is relative to the app's files directory. Every line of the file is printed
            // behind "# ", like all host notes, so it cannot be mistaken for an engine message.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), action.optString("path"));
            System.out.println("# file " + action.optString("path") + (file.isFile()
                    ? ":\n# " + String.join("\n# ", Files.readAllLines(file.toPath())) : " missing"));
            return;
        }
        // From here on the action needs the screen on top; its view tree is taken before the
        // action, so back, click and text act on what was shown.
        Object top = topScreen();
        View root = root(top);
        String what = action.optString("host");
        if ("location".equals(what)) {
            // The device's position: the system location service knows it from now on.
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(action.optDouble("latitude"));
            location.setLongitude(action.optDouble("longitude"));
            // Stamped with the current wall time, so the position reads as fresh.
            location.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                    .simulateLocation(location);
            return;
        }
        if ("page".equals(what)) {
            // The page's script, not the user: what it opens is printed as it shows.
            pageCall(root, action);
            // Settles and returns without printing the screen, because whatever the page's call
            // opens is printed by printNew as it shows.
            settle();
            return;
        } else if ("back".equals(what)) {
            if (top instanceof Activity) {
                ((Activity) top).onBackPressed();
            } else if (top instanceof PopupWindow) {
                ((PopupWindow) top).dismiss();
            } else {
                ((Dialog) top).onBackPressed();
            }
        } else {
            // Collects every shown view with that id name in depth-first order, and index picks
            // among them; for example, "index":2 takes the third visible view of that name.
            List<View> found = new ArrayList<>();
            findViews(root, action.optString("view"), found);
            int index = action.optInt("index", 0);
            // An index past the last match prints a note and returns without settling or printing
            // a screen.
            if (index >= found.size()) {
                System.out.println("# no view " + action.optString("view") + " #" + index + " on " + top.getClass().getName());
                return;
            }
            View view = found.get(index);
            // A touch on a view that takes no clicks goes to the nearest parent that does (a list item's row).
            while ("click".equals(what) && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            // Checked after climbing to a clickable parent, so it is the parent's enabled state
            // that counts for a click; a disabled view is reported and left untouched.
            if (!view.isEnabled()) {
                System.out.println("# view " + action.optString("view") + " is disabled");
                return;
            }
            String text = action.optString("text");
            // Text on a date picker is split at dashes, and the month part, 1-based in the text,
            // is passed on 0-based, so a month part of 03 sets month index 2. Any view other than
            // the two pickers that receives text is cast to TextView, so it must be one.
            if ("text".equals(what) && view instanceof DatePicker) {
                // a date picker takes yyyy-MM-dd
                String[] date = text.split("-");
                ((DatePicker) view).updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1,
                        Integer.parseInt(date[2]));
            } else if ("text".equals(what) && view instanceof NumberPicker) {
                // a picker of texts takes the text of the entry to pick
                String[] values = ((NumberPicker) view).getDisplayedValues();
                // The matching entry's value is minValue plus its position: with minValue 1 and
                // entries a, b, c, text "c" sets value 3. Text that matches no entry, or a picker
                // without displayed values, leaves the picker as it was.
                for (int i = 0; values != null && i < values.length; i++) {
                    if (values[i].equals(text)) {
                        ((NumberPicker) view).setValue(((NumberPicker) view).getMinValue() + i);
                    }
                }
            } else if ("text".equals(what)) {
                ((TextView) view).setText(text);
            } else {
                // Any host word other than text, back, page or location ends in a click, but only
                // "click" climbs to a clickable parent first.
                view.performClick();
            }
        }
        // Settles, then prints whatever is now on top, even if nothing changed, so every screen
        // action ends by showing the resulting screen.
        settle();
        Object after = topScreen();
        printScreen(after, root(after));
    }

    /** The views of a screen: an activity's or dialog's window, a popup's content. */
    private static View root(Object screen) {
        // Anything that is neither an activity nor a dialog is taken to be a popup.
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView()
                : ((PopupWindow) screen).getContentView();
    }

    /** Calls the JS bridge object of the screen's web view: bridge.call(method, paramsJson, callbackId). */
    private static void pageCall(View root, JSONObject action) {
        // Only the first web view in depth-first order is used; its bridge object is looked up
        // under the name that the bridge delegate's scheme gives.
        WebView webView = findWebView(root);
        Object bridge = webView == null ? null
                : shadowOf(webView).getJavascriptInterface(BridgeDelegate.INSTANCE.scheme());
        if (bridge == null) {
            System.out.println("# no page with the JS bridge on top");
            return;
        }
        try {
            // Found by reflection because only the object's run-time class is known here;
            // setAccessible lets the call through even when that class is not public.
            java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
            call.setAccessible(true);
            // The callback id is always "1", and params default to "{}" when the line has none.
            Object answer = call.invoke(bridge, action.optString("call"),
                    action.has("params") ? action.optJSONObject("params").toString() : "{}", "1");
            // A call that answers later answers through the page's callback ("# page got").
            System.out.println("# page answered " + ("".equals(answer) ? "(later)" : answer));
        } catch (ReflectiveOperationException e) {
            System.out.println("# page call failed: " + e);
        }
    }

    /**
     * Depth-first, returning the first web view found, or null when there is none; for a view that
     * is not a group, the loop condition fails at once.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen last opened that still shows: a dialog or popup, else an activity not finishing. */
    private Object topScreen() {
        // Walks from the newest entry back: a dialog or popup counts while it is showing, an
        // activity while it is neither finishing nor destroyed. When nothing qualifies, the
        // engine's activity is returned.
        for (int i = shownScreens.size() - 1; i >= 0; i--) {
            Object screen = shownScreens.get(i);
            if (screen instanceof Dialog ? ((Dialog) screen).isShowing()
                    : screen instanceof PopupWindow ? ((PopupWindow) screen).isShowing()
                    : !((Activity) screen).isFinishing() && !((Activity) screen).isDestroyed()) {
                return screen;
            }
        }
        return UnityPlayer.currentActivity;
    }

    /** The id name of the view (the app's or the system's), null without one. */
    private static String idName(View view) {
        try {
            // NO_ID gives null without any lookup; an id with no resource entry throws, and that
            // is turned into null as well.
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return null;
        }
    }

    /**
     * Pre-order, depth-first collection. A hidden view is not added, and since isShown is false
     * under any hidden ancestor, its descendants are never added either.
     */
    private static void findViews(View view, String idName, List<View> found) {
        if (view.isShown() && idName.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findViews(((ViewGroup) view).getChildAt(i), idName, found);
            }
        }
    }

    /** Runs the main looper, with its clock in step, until nothing new has come for the quiet time. */
    private void settle() {
        // host.wait is the quiet time in ms; with 1500, if output last appears at 0.4 s and
        // nothing follows, settle returns at about 1.9 s.
        long quiet = Long.getLong("host.wait", 1500);
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() - last < quiet) {
            // Each round advances the looper clock 50 ms and also sleeps 50 ms of wall time, so
            // work on other threads gets time to answer while the looper clock keeps pace with the
            // real one.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (printNew()) {
                last = System.currentTimeMillis();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends settling early.
                return;
            }
        }
    }

    /**
     * Prints everything that appeared since the last call and reports whether anything did; settle
     * uses that answer to restart its quiet time.
     */
    private boolean printNew() {
        boolean any = false;
        // Engine messages are printed as they are, without the "# " prefix that host notes carry.
        for (UnityPlayer.Message message : UnityPlayer.takeMessages()) {
            System.out.println(message.message);
            any = true;
        }
        Intent intent;
        // Opens every activity the app asked to start, as the system would; an intent with no
        // component is only printed.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            any = true;
            if (intent.getComponent() == null) {
                // A system screen (a permission dialog, a browser): the engine's part ends here.
                System.out.println("# started " + intent);
                continue;
            }
            try {
                // A class that cannot be loaded or is not an activity lands in the catch below and
                // is printed as unable to open.
                Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // Taken before the new activity is built, so the caller is the screen that was on
                // top when the start was requested.
                Object caller = topScreen();
                // setup takes the activity to resumed; the controller is kept so its life can be
                // ended once it finishes.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(clazz, intent).setup();
                Activity activity = controller.get();
                controllers.put(activity, controller);
                startIntents.put(activity, intent);
                // Only an activity can receive a result, so a dialog or popup on top records no
                // caller.
                if (caller instanceof Activity) {
                    callers.put(activity, (Activity) caller);
                }
                printScreen(activity, activity.getWindow().getDecorView());
            } catch (Exception e) {
                System.out.println("# screen " + intent + " could not open: " + e);
            }
        }
        // Iterates over a copy because finished entries are removed from controllers inside the
        // loop. Only activities opened here are checked, so the engine's activity is never closed
        // this way.
        for (Activity activity : new ArrayList<>(controllers.keySet())) {
            if (activity.isFinishing()) {
                // The user's screen closed: end its life and hand its result to the screen that started it.
                controllers.remove(activity).pause().stop().destroy();
                // callers and startIntents are cleared together with the controller, keeping the
                // three maps in step.
                Activity caller = callers.remove(activity);
                Intent started = startIntents.remove(activity);
                // A caller that has since been destroyed gets no result.
                if (caller != null && !caller.isDestroyed()) {
                    try {
                        shadowOf(caller).receiveResult(started, shadowOf(activity).getResultCode(),
                                shadowOf(activity).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request code: no result to hand on
                    }
                }
                System.out.println("# closed " + activity.getClass().getName());
                any = true;
            }
        }
        // Each notification is printed once, when first seen, with its position in notifications
        // as its index.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (!notifications.contains(notification)) {
                notifications.add(notification);
                System.out.println("# notification " + (notifications.size() - 1) + " \""
                        + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
                any = true;
            }
        }
        for (Object screen : shownScreens) {
            // What the SDK handed the page's script later: answers to its calls, events.
            WebView webView = screen instanceof Activity && !((Activity) screen).isDestroyed()
                    ? findWebView(((Activity) screen).getWindow().getDecorView()) : null;
            String script = webView == null ? null : shadowOf(webView).getLastEvaluatedJavascript();
            // Each change of a page's last evaluated script is printed once; when several scripts
            // run within one 50 ms round, only the last of them shows.
            if (script != null && script != pageScripts.get(webView)) {
                pageScripts.put(webView, script);
                System.out.println("# page got " + script);
                any = true;
            }
        }
        // Only the latest popup is checked, and one already in shownScreens is not printed again.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && !shownScreens.contains(popup)) {
            printScreen(popup, popup.getContentView());
            any = true;
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs without a window are skipped, since printing needs their decor view.
            if (!shownScreens.contains(dialog) && dialog.getWindow() != null) {
                printScreen(dialog, dialog.getWindow().getDecorView());
                any = true;
            }
        }
        return any;
    }

    private void printScreen(Object screen, View root) {
        // Adds the screen to the stack only once, so printing it again after a user action does
        // not move it up the stack.
        if (!shownScreens.contains(screen)) {
            shownScreens.add(screen);
        }
        System.out.println("# screen " + screen.getClass().getName());
        printViews(root);
    }

    /**
     * Prints the views depth-first: pickers as their chosen value, without listing their inner
     * views; views with an id above the threshold by id name, plus their text; other non-empty
     * text views as (text); and web views with their URL.
     */
    private void printViews(View view) {
        if (view instanceof DatePicker) {
            DatePicker date = (DatePicker) view;
            // The month is held 0-based and printed 1-based.
            System.out.printf("#   %s (date) %04d-%02d-%02d%n", idName(view), date.getYear(), date.getMonth() + 1,
                    date.getDayOfMonth());
            return;
        }
        if (view instanceof NumberPicker && ((NumberPicker) view).getDisplayedValues() != null) {
            NumberPicker picker = (NumberPicker) view;
            // The displayed value is indexed from minValue: with minValue 1 and value 3, the third
            // entry is printed.
            System.out.println("#   " + idName(view) + " (picker) \""
                    + picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()] + "\"");
            return;
        }
        // Views whose id is at or below the threshold print no name and fall through to the text
        // and web view cases.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("#   " + view.getResources().getResourceEntryName(view.getId()) + text);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("#   (text) \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof WebView) {
            System.out.println("#   (web page) " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
