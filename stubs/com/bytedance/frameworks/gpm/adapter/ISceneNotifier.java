// Stand-in for the maker's game performance monitor library (not served by any registry).
package com.bytedance.frameworks.gpm.adapter;

/** Told when a scene of a given type starts and ends. */
public interface ISceneNotifier {
    void notifySceneStart(String sceneType, String sceneName);

    void notifySceneEnd(String sceneType, String sceneName);
}
