/*
 * Reads a demo module from properties-format text. The module is built from seven looked-up keys
 * and logged through its own toString before it is handed back.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.library.module_manager.internal.Logger
import java.io.StringReader
import java.util.Properties

class DemoModule(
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
         * Properties.load parses the whole string at once. Later duplicate keys overwrite earlier
         * ones.
         */
        internal fun parse(config: String): DemoModule {
            val properties = Properties()
            properties.load(StringReader(config))
            val name = properties.getProperty("name")
            val component = properties.getProperty("component")
            val group = properties.getProperty("group")
            val artifact = properties.getProperty("artifact")
            val version = properties.getProperty("version")
            val region = properties.getProperty("region")
            val pluginVersion = properties.getProperty("pluginVersion")
            // A null from a missing key fails in the non-null constructor parameter, so an
            // incomplete config throws.
            return DemoModule(
                name,
                component,
                group,
                artifact,
                version,
                region,
                pluginVersion
            ).apply {
                // apply returns this same instance, so the caller receives the module that was
                // just logged.
                Logger.logVerbose("装载到 $this")
            }
        }
    }

    override fun toString(): String {
        return "DemoModule: " + super.toString()
    }
}
