/*
 * Checks the UDP probe end to end. The common probe starts with the SDK and a scene test is aimed
 * at a given server, and both report through AppLog events named mgame_udp. Frames only advance as
 * the test moves the clock, so the test polls in 200 ms steps until a report of each kind has been
 * seen. It then checks the fields and the sampled system data.
 */
package com.bytedance.ttgame.gbridge.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gameserver.OptionalEndpoints;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import sdk.wrapper_applog.AppLog;

/**
 * The UDP probe: the common probe that the module starts with the SDK, and a scene test. Its monitor counts frames
 * with a callback that posts the next one, so frames come only as the clock passes, as on a device and in the host
 * (else the looper never idles): the one test class whose server hands out the common strategy.
 */
public class UdpProbeTest extends OptionalTestBase {

    /**
     * Runs once before any test in the class, so the strategy and the paused frame clock are both
     * in place when the SDK initialises.
     */
    @BeforeClass
    public static void commonStrategyAndPausedFrames() {
        server.optional().setCommonStrategy(true);
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void commonProbeAndSceneTestPingTheEchoAndReportWithSamples() throws Exception {
        pass(100);
        awaitInit();
        call("registerUdp", null);
        call("initAndStartUDPCommonTest", null);
        call("startUDPSceneTest", "{\"ip\":\"10.0.0.8:7001\",\"battleID\":\"battle-42\"}");
        JSONObject common = null, scene = null;
        // Polls for at most 30 rounds of 200 ms, 6 s of clock time, and stops early once both
        // reports are in. A later report of the same kind overwrites an earlier one.
        for (int i = 0; i < 30 && (common == null || scene == null); i++) {
            pass(200);
            for (String event : AppLog.getEvents()) {
                if (event.startsWith("mgame_udp {")) {
                    // Each event is the name followed by a JSON object, so parsing starts at the
                    // first brace.
                    JSONObject stats = new JSONObject(event.substring(event.indexOf('{')));
                    // The scene report carries the battleID given to startUDPSceneTest; every
                    // other mgame_udp report is taken as the common probe's.
                    if ("battle-42".equals(stats.getString("battle_id"))) {
                        scene = stats;
                    } else {
                        common = stats;
                    }
                }
            }
        }
        call("endUDPSceneTest", null);
        assertNotNull(common);
        assertEquals("10.0.0.8:7001", scene.getString("game_svr_ip"));
        assertEquals("127.0.0.1", scene.getString("ip"));
        assertEquals(0.0, scene.getDouble("lost"), 0.0);
        // The smallest round trip cannot be shorter than the delay the echo endpoint adds.
        assertTrue(scene.getLong("min") >= OptionalEndpoints.ECHO_DELAY_MS);
        // The common probe's monitor samples system info from its start, and the frames counted since; the uploads
        // carry them.
        assertTrue(common.toString(), common.getJSONArray("dbm").length() > 0);
        for (String samples : new String[] {"dbm", "cpu_usage", "net_packets", "fps"}) {
            assertTrue(scene.toString(), scene.getJSONArray(samples).length() > 0);
        }
    }
}
