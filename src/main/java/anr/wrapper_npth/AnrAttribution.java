/*
 * Decides why an app stopped responding and reports that cause. Callers feed it data through
 * static setters before a report: load averages, CPU splits, per-process and per-thread CPU,
 * kernel-thread usage, dex2oat samples, the message being dispatched, and batches of looper
 * messages. attribute() then gathers the long history messages. markReason() turns the pressure
 * checks and message costs into a bit mask, and fillAttribution() maps that mask to keys on a
 * listener. All state is static and shared, and reset() clears most of it after each report, so
 * calls for one report must not overlap with another.
 */
package anr.wrapper_npth;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and methods; each report fills the fields, reads them back, and then
 * clears them.
 */
class AnrAttribution {
    //CPU:
    private static final int CPU_HIGH_THRESHOLD = 50;
    //MEM:
    private static final int MEM_HIGH_THRESHOLD = 20;
    //MSG
    private static final int PROCESS_WAIT_MS = 1000;
    /**
     * Limits on the sum of message costs, in milliseconds, for the walk back through history;
     * collectMessages picks one from the current message's label.
     */
    private static final int SUB_WAIT_MS = 3000;
    private static final int INPUT_WAIT_MS = 8000;
    private static final int DEFAULT_WAIT_MS = 30000;
    private static final int BROADCAST_WAIT_MS = 60000;
    private static final int SERVICE_WAIT_MS = 20000;
    private static final int PROVIDER_WAIT_MS = 60000;

    /**
     * Reason bits are ORed into one long by markReason, so one result can carry several causes,
     * such as DEX2OAT together with CURRENT_MSG.
     */
    private static final long REASON_NONE = 0;
    private static final long REASON_CURRENT_MSG = 1;
    private static final long REASON_HISTORY_MSG = 1 << 1;
    private static final long REASON_HISTORY_MSG_SERIES = 1 << 2;
    private static final long REASON_SUB_THREAD = 1 << 3;
    private static final long REASON_DEX2OAT = 1 << 4;
    private static final long REASON_FLAG_32 = 1 << 5;
    private static final long REASON_FLAG_64 = 1 << 6;
    private static final long REASON_FLAG_128 = 1 << 7;
    private static final long REASON_MAIN_TOP = 1 << 8;
    private static final long REASON_OTHER_PROCESS = 1 << 9;
    private static final long THREAD_CPU_LIMIT = 100;
    private static final String TAG = "AnrAtribution";
    private static boolean debugEnabled = true;
    private static float kswapdCpu;
    private static float mmcqdCpu;
    private static float kworkCpu;
    private static float userCpu;
    private static float sysCpu;
    private static float iowaitCpu;
    /**
     * -1 until the first putBeforeCpu or putAfterCpu call after reset; then 1 if that first
     * reported process is this process, otherwise 0.
     */
    private static int topProcessState = -1;
    private static String topCpuProcessName;
    private static JSONArray loadJson;
    private static JSONObject beforeCpuList;
    private static JSONObject afterCpuList;
    private static JSONObject cpuThreadList;
    private static JSONArray dex2oatCpu;
    private static JSONArray dispatchingStack;
    /**
     * JSON copies of the long messages that collectLongMsgs kept; their costs add up in
     * historyLongMsgTotal.
     */
    private static JSONArray historyLongMsgs = new JSONArray();
    private static int historyLongMsgTotal = 0;
    private static LooperMessage dispatchingMsg = null;
    private static LooperMessage historyLongestMsg = null;
    private static String maxBlockStack;
    private static String maxBlockTag;
    private static String lastBlockStack;
    private static String lastBlockTag;
    private static String currentBlockStack;
    private static String currentBlockTag;
    private static String maxSeriesBlockStack;
    /**
     * Receives whole batches from recordMessages, short messages included, whenever a batch holds
     * at least one long message.
     */
    static List<LooperMessage> longMsgs;
    private static String topThreadId = "-1";
    /**
     * -1 means not yet read from MonitorConfig; reset() does not clear these two caches.
     */
    private static int minMsgCost = -1;
    private static int minSeriesCost = -1;
    private static float mainThreadCpu;
    private static String processName;
    private static String currentMsgLabel;
    private static String topThreadName;
    private static String processLabel;

    /**
     * Reads the threshold once, with 1000 ms as the default. If the config itself returns -1, the
     * value is read again on every call.
     */
    private static int getMinMsgCost() {
        if (minMsgCost == -1) { minMsgCost = MonitorConfig.getLongMsgThreshold(PROCESS_WAIT_MS); }
        return minMsgCost;
    }

    /**
     * Same lazy caching as getMinMsgCost, with a default of 3000 ms.
     */
    private static int getMinSeriesCost() {
        if (minSeriesCost == -1) { minSeriesCost = MonitorConfig.getCurrentMsgThreshold(SUB_WAIT_MS); }
        return minSeriesCost;
    }

    /**
     * Builds a "cpu" and a "message" snapshot from the current state, then calls reset(), so a
     * second call returns emptied values. Any exception comes back out unchecked through
     * sneakyRethrow.
     */
    public static JSONObject toJson() {
        try {
            JSONObject res = new JSONObject();

            JSONObject cpu = new JSONObject();
            cpu.put("kswapd", AnrAttribution.kswapdCpu);
            cpu.put("mmcqd", AnrAttribution.mmcqdCpu);
            cpu.put("kwork", AnrAttribution.kworkCpu);
            cpu.put("user", AnrAttribution.userCpu);
            cpu.put("sys", AnrAttribution.sysCpu);
            cpu.put("iowait", AnrAttribution.iowaitCpu);
            cpu.put("process_name", processName);
            cpu.put("top_cpu_process_name", topCpuProcessName);
            cpu.put("load", loadJson);
            cpu.put("before_cpu_list", beforeCpuList);
            cpu.put("after_cpu_list", afterCpuList);
            cpu.put("cpu_thread_list", cpuThreadList);
            cpu.put("dex2oat", dex2oatCpu);
            cpu.put("main_thread_cpu", AnrAttribution.mainThreadCpu);

            JSONObject message = new JSONObject();
            message.put("history_long_msg", historyLongMsgs);
            message.put("history_long_msg_total", AnrAttribution.historyLongMsgTotal);
            if (dispatchingMsg != null) {
                message.put("dispatching_msg", AnrAttribution.dispatchingMsg.toJson());
            }
            if (AnrAttribution.historyLongestMsg != null) {
                message.put("history_longest_msg", AnrAttribution.historyLongestMsg.toJson());
            }

            res.put("cpu", cpu);
            res.put("message", message);

            AnrAttribution.reset();
            return res;
        } catch (Throwable e) {
            throw AnrAttribution.sneakyRethrow(e);
        }
    }

    /**
     * Uses the first of the three load values from setLoad. optInt truncates, so 20.9 counts as 20
     * and does not pass the check. With no load data the result is false, even when user plus sys
     * CPU is above 50.
     */
    static boolean isLoadHigh() {
        if (AnrAttribution.loadJson == null || AnrAttribution.loadJson.length() <= 0) {
            return false;
        }

        return AnrAttribution.loadJson.optInt(0) > MEM_HIGH_THRESHOLD || AnrAttribution.sysCpu + AnrAttribution.userCpu > CPU_HIGH_THRESHOLD;
    }

    static boolean isMemHigh() {
        return AnrAttribution.kswapdCpu >= MEM_HIGH_THRESHOLD;
    }

    /**
     * iowait trips above 5 percent. mmcqd and kworker CPU trip at 20 or more.
     */
    static boolean isIoHigh() {
        return AnrAttribution.mmcqdCpu >= MEM_HIGH_THRESHOLD || AnrAttribution.iowaitCpu > 5 || AnrAttribution.kworkCpu >= MEM_HIGH_THRESHOLD;
    }

    static void setCurrentMsg(String msg) {
        currentMsgLabel = msg;
    }

    static void setCpuStats(float us, float sy, float iowa) {
        userCpu = us;
        sysCpu = sy;
        iowaitCpu = iowa;
    }

    /**
     * Adds up across calls, so several kworker threads add into one figure until reset().
     */
    static void addKwork(Float currentKwork) {
        kworkCpu += currentKwork;
    }

    static void setMmcqd(Float mmcqd) {
        mmcqdCpu = mmcqd;
    }

    static void setKswapd(Float kswapd) {
        kswapdCpu = kswapd;
    }


    /**
     * Each call adds one sample. Once this array exists, markReason sets the DEX2OAT bit and
     * isOtherProcessBusy returns false.
     */
    static void addDex2oat(int pid, Float dex2oat) {
        if (dex2oatCpu == null) {
            dex2oatCpu = new JSONArray();
        }
        dex2oatCpu.put(dex2oat);
    }

    static void setDispatchingStack(JSONArray stack) {
        dispatchingStack = stack;
    }

    /**
     * Scans from the end of the array toward the start. After the first entry that contains
     * msgKey, it returns the next earlier entry that does not. For ["a", "b queueIdle", "c
     * queueIdle"], index 2 sets the flag, index 1 still matches, and "a" is returned. It returns
     * null if no entry matches, or if no entry comes before the matching run.
     */
    static String findBoundaryMsg(String msgKey, JSONArray msgArray) {
        if (msgArray == null) {
            return null;
        }

        boolean isQueueIdle = false;
        for (int i = msgArray.length() - 1; i >= 0; i--) {
            String msg = msgArray.optString(i);
            if (!isQueueIdle) {
                isQueueIdle = msg.contains(msgKey);
            }
            if (isQueueIdle && !msg.contains(msgKey)) {
                return msg;
            }
        }
        return null;
    }

    /**
     * The entry must contain '(' at or after index 3, or substring throws. For example, "  at
     * com.x.Foo.run(Foo.java:1)" is trimmed and becomes "idle com.x.Foo.run".
     */
    static String describeIdle(JSONArray msg) {
        String idleMsg = findBoundaryMsg("queueIdle", msg);
        if (idleMsg == null) {
            return "idle";
        } else {
            idleMsg = idleMsg.trim();
            return "idle " + idleMsg.substring(3, idleMsg.indexOf('('));
        }
    }

    /**
     * Entries are keyed by tid, so a repeat tid replaces the earlier entry. A thread named "main"
     * also sets mainThreadCpu, which isOnlyKnownThreadsHot compares against.
     */
    static void putThreadCpu(String cmd, String threadName, int tid, int cpu) {
        if (cpuThreadList == null) {
            cpuThreadList = new JSONObject();
        }

        if ("main".equals(threadName)) {
            mainThreadCpu = (float) cpu;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("thread_name", threadName);
            obj.put("cpu", cpu);
            cpuThreadList.put(String.valueOf(tid), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void putAfterCpu(String processName, int pid, Float cpu) {
        if (afterCpuList == null) {
            afterCpuList = new JSONObject();
        }

        // Only the first process reported after reset, from this method or putBeforeCpu, decides
        // topProcessState. Another process is kept as topCpuProcessName only when its CPU is above
        // 200.
        if (topProcessState == -1) {
            topProcessState = processName.equals(AnrAttribution.processName) ? 1 : 0;
            topCpuProcessName = processName;
            if (topProcessState == 0 && cpu <= 100 * 2) {
                topCpuProcessName = null;
            }
        }
        try {
            afterCpuList.put(String.valueOf(pid), new JSONObject().put("process_name", processName).put("cpu", cpu));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void putBeforeCpu(String processName, int pid, Float cpu) {
        if (beforeCpuList == null) {
            beforeCpuList = new JSONObject();
        }

        // Same first-report rule as putAfterCpu, but another process is kept only when its CPU is
        // above 100.
        if (topProcessState == -1) {
            topProcessState = processName.equals(AnrAttribution.processName) ? 1 : 0;
            topCpuProcessName = processName;
            if (topProcessState == 0 && cpu <= 100) {
                topCpuProcessName = null;
            }
        }
        try {
            beforeCpuList.put(String.valueOf(pid), new JSONObject().put("process_name", processName).put("cpu", cpu));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier load values. The first value is the one isLoadHigh tests.
     */
    static void setLoad(Float first, Float second, Float third) {
        loadJson = new JSONArray();
        loadJson.put(first);
        loadJson.put(second);
        loadJson.put(third);
    }

    /**
     * The two flags are computed once, before the loop. If the current or last block stack was
     * already set, for example by setDispatchingMsg, it is left alone. Otherwise each later
     * message with a stack overwrites it, so the last such message in the batch wins.
     */
    static void recordMessages(List<LooperMessage> msgs) {
        boolean isSetBlockStack = currentBlockStack == null;
        boolean isSetLastBlockStack = lastBlockStack == null;

        // A null list returns early, after the flags have been computed but before anything
        // changes.
        if (msgs == null) { return; }
        boolean batchAdded = false;

        for (int i = 0; i < msgs.size(); i++) {
            LooperMessage msg = msgs.get(i);
            if (msg == null) { continue; }
            if (isSetBlockStack && msg.seriesBlockStack != null) {
                currentBlockStack = msg.seriesBlockStack;
                currentBlockTag = msg.blockInfo;
            }
            if (isSetLastBlockStack && msg.blockStack != null) {
                lastBlockStack = msg.blockStack;
                lastBlockTag = msg.blockInfo;
            }

            // Only a message above the long-message threshold triggers an append, and then the
            // whole batch goes into longMsgs just once.
            if (msg.cost > getMinMsgCost()) {
                if (longMsgs == null) {
                    longMsgs = new ArrayList<>();
                }
                if (!batchAdded) {
                    longMsgs.addAll(msgs);
                    batchAdded = true;
                }
                // An empty placeholder gives the first long message something to compare against.
                // The costliest message in any batch sets the max block tag and stacks that
                // fillAttribution reports.
                if (historyLongestMsg == null) {
                    historyLongestMsg = new LooperMessage();
                }
                if (historyLongestMsg.cost < msg.cost) {
                    historyLongestMsg = msg;
                    maxSeriesBlockStack = msg.seriesBlockStack;
                    maxBlockStack = msg.blockStack;
                    maxBlockTag = msg.blockInfo;
                }
            }

        }
    }

    /**
     * Walks the list from its end toward its start and adds every message's cost. It stops once
     * the running sum reaches seek_msg_limit, and the message that crosses the limit is still
     * counted. With a limit of 8000 and costs 3000, 4000 and 2000 read from the end, the sum
     * reaches 9000 on the third message and the loop stops after handling it.
     */
    static void collectLongMsgs(List<LooperMessage> msgs, long seek_msg_limit) {
        long cost = 0;

        for (int i = msgs.size() - 1; i >= 0; i--) {
            LooperMessage msg = msgs.get(i);
            // Only messages above the threshold go into the history JSON and historyLongMsgTotal.
            // Shorter ones still count toward the walk limit.
            if (msg != null && msg.cost > getMinMsgCost()) {
                historyLongMsgTotal += msg.cost;
                historyLongMsgs.put(msg.toJson());
                if (historyLongestMsg == null) {
                    historyLongestMsg = new LooperMessage();
                }
                if (historyLongestMsg.cost < msg.cost) {
                    historyLongestMsg = msg;
                }
            }
            cost += msg == null ? 0 : msg.cost;
            if (cost >= seek_msg_limit) break;
        }

    }

    /**
     * The label picks the limit. "Input" gives 8000. "service" gives 30000. "Broadcast" gives
     * 60000. A label with "provider" keeps 30000. Any other label, or no label, gives 60000.
     */
    static void collectMessages() {
        long historyMsgMaxLimit = DEFAULT_WAIT_MS;

        if (currentMsgLabel != null) {
            if (currentMsgLabel.contains("Input")) {
                historyMsgMaxLimit = INPUT_WAIT_MS;
            } else if (currentMsgLabel.contains("service")) {
                historyMsgMaxLimit = DEFAULT_WAIT_MS;
            } else if (currentMsgLabel.contains("Broadcast")) {
                historyMsgMaxLimit = BROADCAST_WAIT_MS;
            } else if (!currentMsgLabel.contains("provider")) {
                historyMsgMaxLimit = BROADCAST_WAIT_MS;
            }
        } else {
            historyMsgMaxLimit = BROADCAST_WAIT_MS;
        }
        if (longMsgs != null) {
            collectLongMsgs(longMsgs, historyMsgMaxLimit);
        }
    }

    /**
     * Overwrites the current and last block stacks and tags. Because they are then set, a later
     * recordMessages call leaves them as they are.
     */
    static void setDispatchingMsg(LooperMessage msg) {
        currentBlockStack = msg.seriesBlockStack;
        lastBlockStack = msg.blockStack;
        lastBlockTag = msg.blockInfo;
        currentBlockTag = msg.blockInfo;
        dispatchingMsg = msg;
    }

    /**
     * Returns true when every thread using at least twice the main thread's CPU is "main",
     * "default_npth_thread" or "HeapTaskDaemon", and false as soon as another thread qualifies.
     * Each qualifying thread overwrites topThreadId and topThreadName, so fillAttribution's
     * sub_thread detail names the last one seen. Without thread data the result is false.
     */
    static boolean isOnlyKnownThreadsHot() {
        if (cpuThreadList != null) {
            JSONObject threadObject;
            Iterator<String> iterator = cpuThreadList.keys();
            while (iterator.hasNext()) {
                String threadIdKey = iterator.next();
                threadObject = cpuThreadList.optJSONObject(threadIdKey);
                if (threadObject != null) {
                    if (mainThreadCpu * 2 <= threadObject.optInt("cpu")) {
                        topThreadId = threadIdKey;
                        topThreadName = threadObject.optString("thread_name");
                        if (!"main".equals(topThreadName)) {
                            if (!"default_npth_thread".equals(topThreadName)) {
                                if ("HeapTaskDaemon".equals(topThreadName)) {
                                    continue;
                                }
                                return false;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
            }
            return true;
        }
        return false;
    }

    private static boolean isCurrentTop() {
        if (AnrAttribution.topProcessState != -1) {
            return AnrAttribution.topProcessState == 1;
        }
        return false;
    }

    /**
     * A dex2oat sample makes this false, even when another process was recorded as top.
     */
    private static boolean isOtherProcessBusy() {
        return topCpuProcessName != null && dex2oatCpu == null;
    }

    /**
     * Bits are checked in order: current message, history messages, sub thread, dex2oat, other
     * process. Only the first match is used, and MAIN_TOP alone gives "unknown". markReason sets
     * CURRENT_MSG only when dispatchingMsg is non-null. It sets the history bits only after some
     * long message was kept, which also sets historyLongestMsg. So the dereferences here rely on
     * the mask coming from markReason.
     */
    static void fillAttribution(long reason, AnrReport.Listener listener) {
        String any_key = "unknown";
        String key_detail = "unknown";
        if ((reason & REASON_CURRENT_MSG) != 0) {
            any_key = "current_long_msg";
            if (dispatchingMsg.message != null) {
                key_detail = "long_msg: " + simplifyMsg(dispatchingMsg.message);
            } else {
                if (dispatchingMsg.isIdle()) {
                    any_key = any_key + "_idle";
                }
                key_detail = "long_msg" + (dispatchingMsg.isIdle() ? (": dispatching msg " + describeIdle(dispatchingStack)) : ": dispatching msg unknow");
            }
            listener.putValue("max_msg_block", dispatchingMsg.blockInfo);
            listener.putValue("max_msg_series_block", dispatchingMsg.blockInfo);
            listener.putCustomValue("max_msg_block_stack", dispatchingMsg.blockStack);
            listener.putCustomValue("max_msg_series_block_stack", dispatchingMsg.seriesBlockStack);
        } else if ((reason & REASON_HISTORY_MSG) != 0 || (reason & REASON_HISTORY_MSG_SERIES) != 0) {
            any_key = "history_long_msg";
            if (historyLongestMsg.message != null) {
                key_detail = "long_msg: " + simplifyMsg(historyLongestMsg.message);
            } else {
                if (historyLongestMsg.isIdle()) {
                    any_key = any_key + "_idle";
                }
                key_detail = "long_msg" + (historyLongestMsg.isIdle() ? (": history msg " + describeIdle(dispatchingStack)) : ": history msg unknow");
            }
            listener.putValue("max_msg_block", maxBlockTag);
            listener.putValue("max_msg_series_block", maxBlockTag);
            listener.putCustomValue("max_msg_block_stack", maxBlockStack);
            listener.putCustomValue("max_msg_series_block_stack", maxSeriesBlockStack);
        } else if ((reason & REASON_SUB_THREAD) != 0) {
            any_key = "sub_thread";
            key_detail = "sub_thread: " + topThreadName;
        } else if ((reason & REASON_DEX2OAT) != 0) {
            any_key = "dex2oat";
            key_detail = "dex2oat" + ": " + "dex2oat";
        } else if ((reason & REASON_OTHER_PROCESS) != 0) {
            any_key = "other_process";
            key_detail = "other_process" + ": " + topCpuProcessName;
        }
        listener.putValue("any_key", any_key);
        listener.putValue("anr_key_detail", key_detail);
        listener.putValue("last_block", lastBlockTag);
        listener.putValue("last_series_block", currentBlockTag);
        Logger.print("anr key detail: " + key_detail);
    }

    /**
     * collectMessages has to run before markReason, because the history totals and list it fills
     * are what the history branches compare. The state is reset afterwards, so each call covers
     * one report.
     */
    public static long attribute(AnrReport.Listener listener) {
        collectMessages();
        long reason = AnrAttribution.markReason();
        if (debugEnabled) {
            Logger.info(TAG, "markReason :" + reason);
        }
        AnrAttribution.fillAttribution(reason, listener);
        String result = AnrAttribution.buildResult(reason);
        if (debugEnabled) {
            Logger.info(TAG, "buildResult :" + result);
        }
        AnrAttribution.reset();
        return reason;
    }

    /**
     * Marks the reason without calling collectMessages, so it uses only history that was already
     * collected. The listener prints the keys instead of storing them, and the result is appended
     * to a file on external storage.
     */
    public static long writeTestResult(File file) {
        long reason = AnrAttribution.markReason();
        if (debugEnabled) {
            Logger.debug(TAG, "markReason :" + reason);
        }
        fillAttribution(reason, new AnrReport.Listener() {
            @Override
            public void putValue(String key, String value) {
                Logger.print("anr " + key + ": " + value);
            }

            @Override
            public void putCustomValue(String key, String value) {
                Logger.print("anr custom " + key + ": " + value);
            }
        });
        String result = AnrAttribution.buildResult(reason);
        if (debugEnabled) {
            Logger.debug(TAG, "buildResult :" + result);
        }
        try {
            FileUtils.writeFile(new File("/sdcard/test_anr_result.txt"), "url: " + FileUtils.readFile(file) + "\nreason: " + reason + '\n' + "result: " + result + "\n", true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        AnrAttribution.reset();
        return reason;
    }

    // Strips the braced part, the hash suffix and the handler prefix from a message description.
    private static String simplifyMsg(String msg) {
        String fallback = msg;
        try {
            // Keeps the text before the first '{' and after the first '}'. Any further '}' splits
            // are dropped.
            if (msg.contains("{") && msg.contains("}")) {
                String[] split = msg.split("\\{");
                fallback = split[0];
                split = msg.split("\\}");
                msg = fallback + split[1];
            }
            if (msg.contains("@")) {
                String[] split = msg.split("@");
                if (split.length > 1) {
                    msg = split[0];
                }
            }
            // Text ending in " null" keeps its parenthesised part. Otherwise only the piece after
            // the first ')' remains.
            if (msg.contains("(") && msg.contains(")") && !msg.endsWith(" null")) {
                String[] split = msg.split("\\)");
                if (split.length > 1) {
                    msg = split[1];
                }
            }
            if (msg.startsWith(" ")) {
                msg = msg.replace(" ", "");
                return msg;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return fallback;
        }
        return msg;
    }

    private static long markReason() {
        boolean isLoadHigh = AnrAttribution.isLoadHigh();
        boolean isMemHigh = AnrAttribution.isMemHigh();
        boolean isIOHigh = AnrAttribution.isIoHigh();
        boolean isCurTop = AnrAttribution.isCurrentTop();
        boolean isMainTop = AnrAttribution.isOnlyKnownThreadsHot();
        boolean isOtherBusy = AnrAttribution.isOtherProcessBusy();
        // The DEX2OAT bit comes only from the presence of dex2oat samples and is kept whatever
        // branch follows.
        long reason = dex2oatCpu != null ? REASON_DEX2OAT : REASON_NONE;

        Logger.info("anr", "loadHigh " + isLoadHigh + " isMemHigh " + isMemHigh + " isIOH " + isIOHigh + " isCurTop " + isCurTop + " isMainTop " + isMainTop);
        // With no load, memory or I/O pressure, the message checks decide. Suppose the dispatching
        // message cost 4000, the history total is 2500 and the series threshold is 3000. Then 4000
        // > 2500 sets CURRENT_MSG. Failing that, one kept history message gives HISTORY_MSG, and
        // several give the series bit when known threads dominate, or SUB_THREAD when they do not.
        if (!isIOHigh && !isMemHigh && !isLoadHigh) {
            if (dispatchingMsg != null && (dispatchingMsg.cost > historyLongMsgTotal || dispatchingMsg.cost >= getMinSeriesCost())) {
                reason |= REASON_CURRENT_MSG;
            } else if (dispatchingMsg != null && historyLongestMsg != null && dispatchingMsg.cost >= historyLongestMsg.cost) {
                reason |= REASON_CURRENT_MSG;
            } else if (historyLongMsgTotal > getMinMsgCost()) {
                if (historyLongMsgs.length() == 1) {
                    reason |= REASON_HISTORY_MSG;
                } else if (isMainTop) {
                    reason |= REASON_HISTORY_MSG_SERIES;
                } else {
                    reason |= REASON_SUB_THREAD;
                }
            }
        } else if (isLoadHigh && !isIOHigh && !isMemHigh){
            if (!isCurTop && isOtherBusy) {
                reason |= REASON_OTHER_PROCESS;
            } else if (isMainTop) {
                reason |= REASON_MAIN_TOP;
                if (dispatchingMsg != null && (dispatchingMsg.cost > historyLongMsgTotal || dispatchingMsg.cost > getMinSeriesCost())) {
                    reason |= REASON_CURRENT_MSG;
                } else if (dispatchingMsg != null && historyLongestMsg != null && dispatchingMsg.cost >= historyLongestMsg.cost) {
                    reason |= REASON_CURRENT_MSG;
                } else if (historyLongMsgTotal > getMinMsgCost()) {
                    if (historyLongMsgs.length() == 1) {
                        reason |= REASON_HISTORY_MSG;
                    } else {
                        reason |= REASON_HISTORY_MSG_SERIES;
                    }
                }
            } else {
                reason |= REASON_SUB_THREAD;
            }
        } else {
            // Memory or I/O pressure: the same other-process check, then SUB_THREAD unless known
            // threads dominate, and then the same message checks under MAIN_TOP.
            if (!isCurTop && isOtherBusy) {
                reason |= REASON_OTHER_PROCESS;
            } else if (!isMainTop) {
                reason |= REASON_SUB_THREAD;
            } else {
                reason |= REASON_MAIN_TOP;
                if (dispatchingMsg != null && (dispatchingMsg.cost > historyLongMsgTotal || dispatchingMsg.cost >= getMinSeriesCost())) {
                    reason |= REASON_CURRENT_MSG;
                } else if (dispatchingMsg != null && historyLongestMsg != null && dispatchingMsg.cost >= historyLongestMsg.cost) {
                    reason |= REASON_CURRENT_MSG;
                } else if (historyLongMsgTotal > getMinMsgCost()) {
                    if (historyLongMsgs.length() == 1) {
                        reason |= REASON_HISTORY_MSG;
                    } else {
                        reason |= REASON_HISTORY_MSG_SERIES;
                    }
                }
            }
        }
        return reason;
    }

    private static String buildResult(long reason) {
        return new StringBuilder().toString();
    }

    public static void setCurrentProcess(String processName, String processLabel) {
        AnrAttribution.processLabel = processLabel;
        AnrAttribution.processName = processName;
    }

    /**
     * Does not clear the process name and label, the current message label, the block stacks and
     * tags, or the cached thresholds, so those carry into the next report unless set again.
     */
    public static void reset() {
        kworkCpu = 0;

        historyLongMsgTotal = 0;
        historyLongMsgs = new JSONArray();
        kswapdCpu = 0;
        mmcqdCpu = 0;
        kworkCpu = 0;
        userCpu = 0;
        sysCpu = 0;
        iowaitCpu = 0;
        topProcessState = -1;
        topCpuProcessName = null;
        loadJson = null;

        beforeCpuList = null;
        afterCpuList = null;
        cpuThreadList = null;
        dex2oatCpu = null;
        dispatchingMsg = null;
        historyLongestMsg = null;
        mainThreadCpu = 0;
        topThreadId = "-1";
        longMsgs = null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
