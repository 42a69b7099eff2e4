// Stand-in for the maker's game performance monitor library (not served by any registry).
package com.bytedance.frameworks.gpm;

import com.bytedance.frameworks.gpm.adapter.ILogger;
import com.bytedance.frameworks.gpm.adapter.ISceneNotifier;
import com.bytedance.frameworks.gpm.adapter.IUploader;

import java.util.concurrent.Executor;

/** Performance monitor settings and the host's adapters. */
public class GPMConfig {
    /** Report region. */
    public enum REGION { CHINA, AMERICAN, SINGAPORE }

    int aid;
    REGION region;
    boolean test;
    boolean fps;
    boolean cpu;
    boolean memory;
    boolean thread;
    int cpuInterval;
    int memoryInterval;
    int threadInterval;
    IUploader uploader;
    ISceneNotifier sceneNotifier;
    ILogger logger;
    Executor worker;

    public void setAID(int aid) { this.aid = aid; }
    public void setRegion(REGION region) { this.region = region; }
    public void setTest(boolean test) { this.test = test; }
    public void setFPSSwitch(boolean on) { fps = on; }
    public void setCPUSwitch(boolean on) { cpu = on; }
    public void setMemorySwitch(boolean on) { memory = on; }
    public void setThreadSwitch(boolean on) { thread = on; }
    public void setCpuInterval(int millis) { cpuInterval = millis; }
    public void setMemoryInterval(int millis) { memoryInterval = millis; }
    public void setThreadInterval(int millis) { threadInterval = millis; }
    public void setUploader(IUploader uploader) { this.uploader = uploader; }
    public void setSceneNotifier(ISceneNotifier notifier) { sceneNotifier = notifier; }
    public void setLogger(ILogger logger) { this.logger = logger; }
    public void setWorker(Executor worker) { this.worker = worker; }
}
