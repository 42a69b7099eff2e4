/*
 * Turns properties-format text into a bridge module. The flow is parse, then construct, then log
 * the description, then return the module. toString stacks its label on top of the Module and
 * GSDKArtifact descriptions.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.library.module_manager.internal.Logger
import java.io.StringReader
import java.util.Properties

class BridgeModule(
    name: String,
    component: String,
    group: String,
    artifact: String,
    version: String,
    region: String,
    pluginVersion: String
) : Module(name, component, group, artifact, version, region, pluginVersion) {

    companion object {
        /**
         * Each of the seven values is looked up by its exact key, and keys are case-sensitive. If
         * a key appears twice, the later line wins.
         */
        internal fun parse(config: String): BridgeModule {
            val properties = Properties()
            properties.load(StringReader(config))
            val name = properties.getProperty("name")
            val component = properties.getProperty("component")
            val group = properties.getProperty("group")
            val artifact = properties.getProperty("artifact")
            val version = properties.getProperty("version")
            val region = properties.getProperty("region")
            val pluginVersion = properties.getProperty("pluginVersion")
            // If any key is absent, getProperty yields null. Passing that null into a non-null
            // parameter throws instead of building a partial module.
            return BridgeModule(
                name,
                component,
                group,
                artifact,
                version,
                region,
                pluginVersion
            ).apply {
                Logger.logVerbose("装载到 $this")
            }
        }
    }

    override fun toString(): String {
        // For component pay and name x, the text reads "BridgeModule:
        // \n\tcomponent=pay\n\tname=x…".
        return "BridgeModule: " + super.toString()
    }
}
