/*
 * The name is the lookup key within a type, so two commands of one type need distinct names.
 */
package com.bytedance.ttgame.module.webview.api.aidl;

/**
 * A command that a module registers with the web view service (registerCommand) under its name,
 * for web pages' bridge calls to run in the app's own process.
 */
public interface Command {
    String name();
}
