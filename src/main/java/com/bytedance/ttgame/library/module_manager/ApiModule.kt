/*
 * Builds an API module from properties-format text and gives it a log-friendly description. parse
 * reads each key, builds the module, logs its description and then returns it.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.library.module_manager.internal.Logger
import java.io.StringReader
import java.util.Properties

class ApiModule(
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
         * Properties.load accepts both name=pay and name: pay lines, and a repeated key keeps its
         * last value.
         */
        internal fun parse(config: String): ApiModule {
            val properties = Properties()
            properties.load(StringReader(config))
            val name = properties.getProperty("name")
            val component = properties.getProperty("component")
            val group = properties.getProperty("group")
            val artifact = properties.getProperty("artifact")
            val version = properties.getProperty("version")
            val region = properties.getProperty("region")
            val pluginVersion = properties.getProperty("pluginVersion")
            // A key missing from the text makes getProperty return null, and the non-null
            // constructor parameter then fails with an exception at runtime.
            return ApiModule(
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
        // With component pay, the result is "ApiModule " followed by "\n\tcomponent=pay" from
        // Module and then the shared artifact lines.
        return "ApiModule " + super.toString()
    }
}
