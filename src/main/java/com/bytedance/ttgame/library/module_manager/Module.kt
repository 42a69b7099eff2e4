/*
 * Adds a fixed component string to the artifact fields. toString puts the component line ahead of
 * the inherited lines.
 */
package com.bytedance.ttgame.library.module_manager

abstract class Module(
    name: String,
    val component: String,
    group: String,
    artifact: String,
    version: String,
    region: String,
    pluginVersion: String
) : GSDKArtifact(name, group, artifact, version, region, pluginVersion) {

    override fun toString(): String {
        return "\n\tcomponent=$component" + super.toString()
    }
}
