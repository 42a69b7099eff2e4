package com.bytedance.ttgame.module.bridge.base.type;

/**
 * The JS bridge module of the speech recognition API, registered by BridgeModuleRegistry.
 */
public class SpeechRecognitionBridgeModule {
}
