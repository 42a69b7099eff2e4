// Stand-in for the maker's crash reporting library (Npth; not served by any registry): crash kinds.
package com.bytedance.crash;

/** Kinds of crash reports: a Java crash, an exception the game reports; ALL names every kind. */
public enum CrashType {
    ALL, JAVA, GAME
}
