/*
 * One shared cached pool that creates threads on demand and reuses idle ones.
 */
package com.bytedance.gbridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHolder {
    public static ExecutorService threadPool = Executors.newCachedThreadPool();
}
