/*
 * Holds the coordinates shared by every artifact kind. After construction, name stays fixed, while
 * group, artifact, version, region and pluginVersion can still be reassigned.
 */
package com.bytedance.ttgame.library.module_manager

abstract class GSDKArtifact(
    val name: String,
    group: String,
    artifact: String,
    version: String,
    region: String,
    pluginVersion: String,
) {

    var group: String = group
    var artifact: String = artifact
    var version: String = version
    var region: String = region
    var pluginVersion: String = pluginVersion

    override fun toString(): String {
        // Each field begins on its own tab-indented line, so subclasses only prepend their label.
        return "\n\tname=$name\n\tgroup=$group\n\tartifact=$artifact\n\tversion=$version" +
            "\n\tregion=$region\n\tpluginVersion=$pluginVersion"
    }
}
