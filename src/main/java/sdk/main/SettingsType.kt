/*
 * Distinguishes SDK-scoped from APP-scoped settings, each with a numeric code.
 */
package sdk.main

enum class SettingsType(val code: Int) {

    /**
     * SDK维度
     */
    SDK(1),

    /**
     * APP维度
     */
    APP(2);
}
