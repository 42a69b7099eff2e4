/*
 * Unchecked RuntimeException subclass that carries only a message string.
 */
package com.bytedance.ttgame.library.boot_manager

class GraphicHasCircleException(msg : String) : RuntimeException(msg)
