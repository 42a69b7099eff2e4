/*
 * Parses a standalone library from properties-format text. Unlike the module kinds, it reads no
 * component key, so it carries only the GSDKArtifact fields.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.library.module_manager.internal.Logger
import java.io.StringReader
import java.util.Properties

class Library(name: String, group: String, artifact: String, version: String, region: String, pluginVersion: String) : GSDKArtifact(name, group, artifact, version, region, pluginVersion) {

    companion object {

        /**
         * Six keys are looked up. If one is missing, the null reaches a non-null constructor
         * parameter and throws.
         */
        internal fun parse(config: String): Library {
            val properties = Properties()
            properties.load(StringReader(config))
            val name = properties.getProperty("name")
            val group = properties.getProperty("group")
            val artifact = properties.getProperty("artifact")
            val version = properties.getProperty("version")
            val region = properties.getProperty("region")
            val pluginVersion = properties.getProperty("pluginVersion")
            return Library(
                name,
                group,
                artifact,
                version,
                region,
                pluginVersion
            ).apply {
                // The logged text is built by toString below, and apply hands back the same
                // instance.
                Logger.logVerbose("装载到 $this")
            }
        }
    }

    override fun toString(): String {
        // This yields "Library: " followed directly by the name line, with no component line.
        return "Library: " + super.toString()
    }
}
