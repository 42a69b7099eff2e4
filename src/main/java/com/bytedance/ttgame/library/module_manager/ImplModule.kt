/*
 * Parses an impl module from properties-format text. The seven key lookups feed the constructor,
 * and the result is logged and returned. Its description combines this label, the component line
 * and the shared artifact fields.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.library.module_manager.internal.Logger
import java.io.StringReader
import java.util.Properties

class ImplModule(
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
         * Lines like version=1.0 or version: 1.0 are both accepted, and the last duplicate key
         * wins.
         */
        internal fun parse(config: String): ImplModule {
            val properties = Properties()
            properties.load(StringReader(config))
            val name = properties.getProperty("name")
            val component = properties.getProperty("component")
            val group = properties.getProperty("group")
            val artifact = properties.getProperty("artifact")
            val version = properties.getProperty("version")
            val region = properties.getProperty("region")
            val pluginVersion = properties.getProperty("pluginVersion")
            // A key that is absent gives a null value, which the non-null constructor parameter
            // rejects by throwing.
            return ImplModule(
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
        // For example, this yields "ImplModule: " + "\n\tcomponent=pay" + the
        // name/group/artifact/version/region/pluginVersion lines.
        return "ImplModule: " + super.toString()
    }
}
