/*
 * Exposes the SDK's shared configuration and login and user state through IGameSdkConfigService by
 * forwarding each call to GameSdkConfig, and works out the SDK version itself. Every overridden
 * method follows one pattern: report entry to moduleApiMonitor, do the delegated read or write,
 * hold any result in a local, report exit, then return. A monitor therefore sees one enter and one
 * exit per call, both with the same descriptor strings. The only state kept here is gsdkVersion, a
 * cache filled on demand from a bundled asset, with the version registered in ModuleManager for
 * the core component as a fallback. No order of calls is enforced in this class; init(context) is
 * simply forwarded to GameSdkConfig.init.
 */
package com.bytedance.ttgame.core.gamesdkconfig

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import java.util.Properties
import timber.log.Timber

/**
 * Each instance holds its own ModuleApiMonitor and gsdkVersion cache and uses no synchronization.
 * All other values are read from and written to GameSdkConfig through its members, so two
 * instances of this class see the same configuration values but keep separate version caches.
 */
class GameSdkConfigService : IGameSdkConfigService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    /**
     * Cache for getSdkVersion. An empty string means "not resolved yet", so if every lookup yields
     * "", each call looks it up again. Because this is a public var, any non-empty value written
     * from outside is returned as is and skips the lookup entirely.
     */
    var gsdkVersion = ""

    /**
     * The Context is forwarded unchanged, even when it is null; how a null context is handled is
     * up to GameSdkConfig.init. The descriptor arguments are the same for every method here:
     * component id, interface name, implementing class name, method name, Java parameter type
     * names and Java return type name.
     */
    override fun init(context: Context?) {
        // These descriptors are hand-written string literals, not derived by reflection. Renaming
        // a method or changing its signature means updating the matching literals in both its
        // onApiEnter and its onApiExit call.
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "init", arrayOf("android.content.Context"), "void");
        // No try/finally surrounds the delegated call. If it throws, the exception propagates to
        // the caller and the onApiExit on the next line is not reached for that call.
        GameSdkConfig.init(context)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "init", arrayOf("android.content.Context"), "void");
    }

    /**
     * The doubled "Is" comes from the interface method being overridden. The value is read fresh
     * from GameSdkConfig on every call, because this class keeps no copy.
     */
    override fun isIsSwitchLogout(): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsSwitchLogout", arrayOf(), "boolean");
        // The result is held in a local so that exit is reported after the read is done and before
        // the value goes back to the caller.
        val result = GameSdkConfig.isIsSwitchLogout()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsSwitchLogout", arrayOf(), "boolean");
        return result
    }

    /**
     * The flag goes to GameSdkConfig.setIsSwitchLogout exactly as given. Since nothing is cached
     * here, the getter above always reads it back from GameSdkConfig.
     */
    override fun setIsSwitchLogout(isSwitchLogout: Boolean) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsSwitchLogout", arrayOf("boolean"), "void");
        GameSdkConfig.setIsSwitchLogout(isSwitchLogout)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsSwitchLogout", arrayOf("boolean"), "void");
    }

    /**
     * Reads the exit-logout flag from GameSdkConfig using the same enter, read, exit, return
     * sequence as the getters above.
     */
    override fun isIsExitLogout(): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsExitLogout", arrayOf(), "boolean");
        val result = GameSdkConfig.isIsExitLogout()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsExitLogout", arrayOf(), "boolean");
        return result
    }

    /**
     * Boolean parameters are described to the monitor as the Java primitive "boolean", and methods
     * with no result as "void".
     */
    override fun setIsExitLogout(isExitLogout: Boolean) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsExitLogout", arrayOf("boolean"), "void");
        GameSdkConfig.setIsExitLogout(isExitLogout)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsExitLogout", arrayOf("boolean"), "void");
    }

    /**
     * The interface name isLogoff maps to GameSdkConfig.isIsLogOff, whose name differs in prefix
     * and casing. The monitor records the interface name isLogoff, not the name of the delegate.
     */
    override fun isLogoff(): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogoff", arrayOf(), "boolean");
        val result = GameSdkConfig.isIsLogOff()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogoff", arrayOf(), "boolean");
        return result
    }

    /**
     * Forwards to GameSdkConfig.setIsLogOff; the spelling mismatch with the interface name matches
     * the getter above.
     */
    override fun setIsLogoff(isLogoff: Boolean) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogoff", arrayOf("boolean"), "void");
        GameSdkConfig.setIsLogOff(isLogoff)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogoff", arrayOf("boolean"), "void");
    }

    /**
     * This is the only setter here that returns a value. The Boolean comes straight from
     * GameSdkConfig.setUniqueId and is passed back without being interpreted, and a null uniqueId
     * is forwarded as is.
     */
    override fun setUniqueId(uniqueId: String?): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUniqueId", arrayOf("java.lang.String"), "boolean");
        val result = GameSdkConfig.setUniqueId(uniqueId)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUniqueId", arrayOf("java.lang.String"), "boolean");
        return result
    }

    /**
     * The return is a nullable String, described to the monitor as "java.lang.String"; a null from
     * GameSdkConfig reaches the caller unchanged.
     */
    override fun getUniqueId(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUniqueId", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getUniqueId()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUniqueId", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * Returns whatever GameSdkConfig holds for the access token. No check or transformation
     * happens here.
     */
    override fun getAccessToken(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAccessToken", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getAccessToken()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAccessToken", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * The token, null included, is handed straight to GameSdkConfig.setAccessToken.
     */
    override fun setAccessToken(accessToken: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAccessToken", arrayOf("java.lang.String"), "void");
        GameSdkConfig.setAccessToken(accessToken)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAccessToken", arrayOf("java.lang.String"), "void");
    }

    /**
     * The parameter is named adidId while the method is setAdid; the monitor descriptor records
     * only its type, "java.lang.String".
     */
    override fun setAdid(adidId: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAdid", arrayOf("java.lang.String"), "void");
        GameSdkConfig.setAdid(adidId)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAdid", arrayOf("java.lang.String"), "void");
    }

    /**
     * Pairs with setAdid above; the value is read back from GameSdkConfig, not from this instance.
     */
    override fun getAdid(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAdid", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getAdid()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAdid", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * Same forwarding pattern for another nullable identifier string. The parameter name ends in
     * ID while the method name ends in UID, and only the type is recorded.
     */
    override fun setAppsFlyerUID(appsFlyerID: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAppsFlyerUID", arrayOf("java.lang.String"), "void");
        GameSdkConfig.setAppsFlyerUID(appsFlyerID)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAppsFlyerUID", arrayOf("java.lang.String"), "void");
    }

    /**
     * Getter paired with the setter above, reading from GameSdkConfig on each call.
     */
    override fun getAppsFlyerUID(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAppsFlyerUID", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getAppsFlyerUID()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAppsFlyerUID", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * This class offers only a read for this value and no matching setter, so whatever it holds is
     * set inside GameSdkConfig or elsewhere.
     */
    override fun getsUniqueIdLast(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUniqueIdLast", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getsUniqueIdLast()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUniqueIdLast", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * The Kotlin Long return is non-null, so its descriptor is the Java primitive "long", not
     * "java.lang.Long".
     */
    override fun getsUserId(): Long {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUserId", arrayOf(), "long");
        val result = GameSdkConfig.getsUserId()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUserId", arrayOf(), "long");
        return result
    }

    /**
     * Any Long value, zero and negatives included, is forwarded without a range check.
     */
    override fun setsUserId(userId: Long) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsUserId", arrayOf("long"), "void");
        GameSdkConfig.setsUserId(userId)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsUserId", arrayOf("long"), "void");
    }

    /**
     * The login way is a free-form nullable String here; which values are meaningful is not
     * checked in this class.
     */
    override fun getLoginWay(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginWay", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getLoginWay()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginWay", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * Forwards the string unchanged to GameSdkConfig.setLoginWay.
     */
    override fun setLoginWay(loginWay: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginWay", arrayOf("java.lang.String"), "void");
        GameSdkConfig.setLoginWay(loginWay)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginWay", arrayOf("java.lang.String"), "void");
    }

    /**
     * Reads a nullable name string from GameSdkConfig; the odd name is kept exactly as the
     * interface declares it.
     */
    override fun getAwemeName(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAwemeName", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getAwemeName()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAwemeName", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * The setter matching the getter above, forwarding the value including null.
     */
    override fun setAwemeName(awemeName: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAwemeName", arrayOf("java.lang.String"), "void");
        GameSdkConfig.setAwemeName(awemeName)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAwemeName", arrayOf("java.lang.String"), "void");
    }

    /**
     * The creation time is typed as a nullable String, not a number, so its format is whatever
     * GameSdkConfig stores.
     */
    override fun getUserCreateTime(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUserCreateTime", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getUserCreateTime()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUserCreateTime", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * Passes the string through with no parsing or validation.
     */
    override fun setUserCreateTime(userCreateTime: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUserCreateTime", arrayOf("java.lang.String"), "void");
        GameSdkConfig.setUserCreateTime(userCreateTime)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUserCreateTime", arrayOf("java.lang.String"), "void");
    }

    /**
     * The leading "s" in getsIsVerify comes from the interface name; the Boolean comes straight
     * from GameSdkConfig.getsIsVerify.
     */
    override fun getsIsVerify(): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsIsVerify", arrayOf(), "boolean");
        val result = GameSdkConfig.getsIsVerify()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsIsVerify", arrayOf(), "boolean");
        return result
    }

    /**
     * Forwards the verification flag to GameSdkConfig.setsIsVerify.
     */
    override fun setsIsVerify(sIsVerify: Boolean) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsIsVerify", arrayOf("boolean"), "void");
        GameSdkConfig.setsIsVerify(sIsVerify)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsIsVerify", arrayOf("boolean"), "void");
    }

    /**
     * The Int is described as the Java primitive "int". Which values are valid is not checked
     * here.
     */
    override fun getAgeType(): Int {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAgeType", arrayOf(), "int");
        val result = GameSdkConfig.getAgeType()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAgeType", arrayOf(), "int");
        return result
    }

    /**
     * Any Int, negative or zero included, goes to GameSdkConfig.setAgeType unchanged.
     */
    override fun setAgeType(ageType: Int) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAgeType", arrayOf("int"), "void");
        GameSdkConfig.setAgeType(ageType)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAgeType", arrayOf("int"), "void");
    }

    /**
     * The parameter is named gmPathVersion while the method says Patch. Only the parameter's type
     * appears in the descriptor, so the mismatch does not affect monitoring.
     */
    override fun setGMPatchVersion(gmPathVersion: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setGMPatchVersion", arrayOf("java.lang.String"), "void");
        GameSdkConfig.setGMPatchVersion(gmPathVersion)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setGMPatchVersion", arrayOf("java.lang.String"), "void");
    }

    /**
     * Returns the patch version string held by GameSdkConfig, which may be null.
     */
    override fun getGMPatchVersion(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGMPatchVersion", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getGMPatchVersion()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGMPatchVersion", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * Reads the login id from GameSdkConfig; this class never computes it.
     */
    override fun getLoginId(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginId", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getLoginId()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginId", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * Takes no argument, so the value stored as the login id is decided entirely inside
     * GameSdkConfig.setLoginId. The descriptor's parameter list is empty.
     */
    override fun setLoginId() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginId", arrayOf(), "void");
        GameSdkConfig.setLoginId()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginId", arrayOf(), "void");
    }

    /**
     * The UI flag is an Int passed back as returned by GameSdkConfig.getUiFlag.
     */
    override fun getUiFlag(): Int {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUiFlag", arrayOf(), "int");
        val result = GameSdkConfig.getUiFlag()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUiFlag", arrayOf(), "int");
        return result
    }

    /**
     * Forwards any Int; no bit masking or range check is applied here.
     */
    override fun setUiFlag(uiFlag: Int) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUiFlag", arrayOf("int"), "void");
        GameSdkConfig.setUiFlag(uiFlag)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUiFlag", arrayOf("int"), "void");
    }

    /**
     * Reads the create-visitor flag from GameSdkConfig on every call.
     */
    override fun isIsCreateVisitor(): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsCreateVisitor", arrayOf(), "boolean");
        val result = GameSdkConfig.isIsCreateVisitor()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsCreateVisitor", arrayOf(), "boolean");
        return result
    }

    /**
     * Forwards the visitor flag unchanged.
     */
    override fun setIsCreateVisitor(isCreateVisitor: Boolean) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsCreateVisitor", arrayOf("boolean"), "void");
        GameSdkConfig.setIsCreateVisitor(isCreateVisitor)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsCreateVisitor", arrayOf("boolean"), "void");
    }

    /**
     * The login type is a nullable String forwarded without validation.
     */
    override fun setLoginType(loginType: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginType", arrayOf("java.lang.String"), "void");
        GameSdkConfig.setLoginType(loginType)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginType", arrayOf("java.lang.String"), "void");
    }

    /**
     * Getter paired with setLoginType, reading from GameSdkConfig.
     */
    override fun getLoginType(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginType", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getLoginType()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginType", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * A separate nullable string from getLoginType, read from its own GameSdkConfig getter.
     */
    override fun getPhoneLoginType(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getPhoneLoginType", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.getPhoneLoginType()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getPhoneLoginType", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * Forwards the phone login type, null included.
     */
    override fun setPhoneLoginType(phoneLoginType: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setPhoneLoginType", arrayOf("java.lang.String"), "void");
        GameSdkConfig.setPhoneLoginType(phoneLoginType)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setPhoneLoginType", arrayOf("java.lang.String"), "void");
    }

    /**
     * The value is a Long described as "long". Its unit and time base are not stated or converted
     * in this class.
     */
    override fun getStartSendLoginCallTime(): Long {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStartSendLoginCallTime", arrayOf(), "long");
        val result = GameSdkConfig.getStartSendLoginCallTime()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStartSendLoginCallTime", arrayOf(), "long");
        return result
    }

    /**
     * The Long goes through unchanged; no clock is read here, so the caller supplies the time.
     */
    override fun setStartSendLoginCallTime(startSendLoginCallTime: Long) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStartSendLoginCallTime", arrayOf("long"), "void");
        GameSdkConfig.setStartSendLoginCallTime(startSendLoginCallTime)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStartSendLoginCallTime", arrayOf("long"), "void");
    }

    /**
     * Returns the stored duration as GameSdkConfig provides it, with no unit conversion.
     */
    override fun getAuthPassportLoginResDuration(): Long {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAuthPassportLoginResDuration", arrayOf(), "long");
        val result = GameSdkConfig.getAuthPassportLoginResDuration()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAuthPassportLoginResDuration", arrayOf(), "long");
        return result
    }

    /**
     * Any Long, negative values included, is forwarded.
     */
    override fun setAuthPassportLoginResDuration(authPassportLoginResDuration: Long) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAuthPassportLoginResDuration", arrayOf("long"), "void");
        GameSdkConfig.setAuthPassportLoginResDuration(authPassportLoginResDuration)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAuthPassportLoginResDuration", arrayOf("long"), "void");
    }

    /**
     * Reads a Long time value from GameSdkConfig unchanged.
     */
    override fun getFirstLoginShowTime(): Long {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getFirstLoginShowTime", arrayOf(), "long");
        val result = GameSdkConfig.getFirstLoginShowTime()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getFirstLoginShowTime", arrayOf(), "long");
        return result
    }

    /**
     * Forwards the time value; no comparison with an earlier value is made here.
     */
    override fun setFirstLoginShowTime(firstLoginShowTime: Long) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setFirstLoginShowTime", arrayOf("long"), "void");
        GameSdkConfig.setFirstLoginShowTime(firstLoginShowTime)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setFirstLoginShowTime", arrayOf("long"), "void");
    }

    /**
     * Reads the in-progress login flag from GameSdkConfig on every call, so this instance holds no
     * stale copy of it.
     */
    override fun isLogining(): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogining", arrayOf(), "boolean");
        val result = GameSdkConfig.isLogining()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogining", arrayOf(), "boolean");
        return result
    }

    /**
     * Writes the in-progress flag straight through to GameSdkConfig.
     */
    override fun setIsLogining(isLogining: Boolean) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogining", arrayOf("boolean"), "void");
        GameSdkConfig.setIsLogining(isLogining)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogining", arrayOf("boolean"), "void");
    }

    /**
     * Which fields are cleared is decided by GameSdkConfig.resetUserInfo. Nothing in this class,
     * including gsdkVersion, is reset by it.
     */
    override fun resetUserInfo() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "resetUserInfo", arrayOf(), "void");
        GameSdkConfig.resetUserInfo()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "resetUserInfo", arrayOf(), "void");
    }

    /**
     * Resolves the version in up to three steps. First it returns the cached gsdkVersion when that
     * is non-empty. Otherwise it reads the "version" key from the asset g/gsdk_basic_info.txt, and
     * if that still leaves the cache empty, it takes the version of the DEFAULT impl registered
     * for the "core" component. For example, an asset containing only "version=" yields "", so a
     * warning is logged and the registry is tried; if that is null too, "" is stored and returned,
     * and the next call starts over.
     */
    override fun getSdkVersion(): String {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", arrayOf(), "java.lang.String");
        // Fast path: once any lookup has produced a non-empty string, later calls never touch the
        // assets or ModuleManager again.
        if (gsdkVersion.isNotEmpty()) {
            val result = gsdkVersion
            moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", arrayOf(), "java.lang.String");
            return result
        } else {
            // Whatever goes wrong in the asset read, whether a missing service, a null context, a
            // missing asset or a malformed file, lands in the catch below instead of escaping, so
            // the registry fallback can still run.
            try {
                // getService may return null. The safe calls below then carry null along the chain
                // instead of failing at this point.
                val iCoreInternalService = ModuleManager.getService(ICoreInternalService::class.java)
                val applicationContext = iCoreInternalService?.getAppContext()
                // Kotlin's use accepts a nullable Closeable and closes the stream after the block,
                // even if load throws. When the chain above yields null, the block still runs with
                // a null stream, Properties.load rejects it with an exception, and the catch
                // handles that.
                applicationContext?.resources?.assets?.open("g/gsdk_basic_info.txt").use { inputStream ->
                    val p = Properties()
                    // Properties.load parses key=value lines. Only "version" is read below; any
                    // other keys in the file are ignored.
                    p.load(inputStream)
                    // The "" default keeps the value non-null when the key is missing, which sends
                    // control into the registry fallback below. If closing the stream throws after
                    // this assignment, the value read here survives and the fallback is skipped.
                    gsdkVersion = p.getProperty("version", "")
                }
            } catch (e: Exception) {
                // The exception is logged under the GSDK tag as a warning and not rethrown.
                // Execution continues to the emptiness check, so a failed read never reaches the
                // caller.
                Timber.tag("GSDK").w("Exception when fetch sdk_version.", e)
            }
            // Fall back to the version registered for the core module
            if (gsdkVersion.isEmpty()) {
                // This warning is logged whenever the asset step left the cache empty, whether it
                // threw or simply lacked a version value.
                Timber.tag("GSDK").w("Fail to fetch sdk version from g/gsdk_basic_info.txt")
                // Any null along getComponent, impls, get("DEFAULT") or version ends in "". In
                // that case the cache stays empty and the whole lookup, asset read included,
                // repeats on the next call.
                gsdkVersion = ModuleManager.getComponent("core")?.impls?.get("DEFAULT")?.version ?: ""
            }
            // Both return paths report onApiExit before returning, so a monitor sees exactly one
            // exit for each call that does not throw.
            val result = gsdkVersion
            moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", arrayOf(), "java.lang.String");
            return result
        }
    }

    /**
     * Returns the same string as getSdkVersion. Because it calls the monitored public method, a
     * monitor sees nested events: enter getGlobalSdkVersion, enter and exit getSdkVersion, then
     * exit getGlobalSdkVersion. The declared return type is nullable, but the value is never null.
     */
    override fun getGlobalSdkVersion(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGlobalSdkVersion", arrayOf(), "java.lang.String");
        val result = getSdkVersion()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGlobalSdkVersion", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * Unlike most setters here, this assigns GameSdkConfig's boeHeader property directly instead
     * of calling a setter method, so whatever accessor that property defines is what runs.
     */
    override fun setBoeHeader(boeHeader: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setBoeHeader", arrayOf("java.lang.String"), "void");
        GameSdkConfig.boeHeader = boeHeader
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setBoeHeader", arrayOf("java.lang.String"), "void");
    }

    /**
     * Reads the boeHeader property directly; a null stored there is returned as null.
     */
    override fun getBoeHeader(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getBoeHeader", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.boeHeader
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getBoeHeader", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * Assigns GameSdkConfig.sourceToActivation directly, with null allowed.
     */
    override fun setSourceToActivation(source: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setSourceToActivation", arrayOf("java.lang.String"), "void");
        GameSdkConfig.sourceToActivation = source
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setSourceToActivation", arrayOf("java.lang.String"), "void");
    }

    /**
     * Returns the sourceToActivation property as currently stored in GameSdkConfig.
     */
    override fun getSourceToActivation(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSourceToActivation", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.sourceToActivation
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSourceToActivation", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * The role id is read from the roleId property of GameSdkConfig, not through a getter method.
     */
    override fun getRoleId(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleId", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.roleId
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleId", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * The interface spells it ServerId while the GameSdkConfig property is serverID; both getter
     * and setter use that property.
     */
    override fun getServerId(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getServerId", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.serverID
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getServerId", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * Writes the roleId property directly, so the getter above returns this value while nothing
     * else assigns the property in between.
     */
    override fun setRoleId(roleId: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleId", arrayOf("java.lang.String"), "void");
        GameSdkConfig.roleId = roleId
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleId", arrayOf("java.lang.String"), "void");
    }

    /**
     * Assigns serverID directly, with null allowed.
     */
    override fun setServerId(serverId: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setServerId", arrayOf("java.lang.String"), "void");
        GameSdkConfig.serverID = serverId
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setServerId", arrayOf("java.lang.String"), "void");
    }

    /**
     * Reads the roleName property of GameSdkConfig as stored.
     */
    override fun getRoleName(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleName", arrayOf(), "java.lang.String");
        val result = GameSdkConfig.roleName
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleName", arrayOf(), "java.lang.String");
        return result
    }

    /**
     * Assigns the roleName property directly. It is the last pass-through and follows the same
     * enter, assign, exit order as the rest.
     */
    override fun setRoleName(roleName: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleName", arrayOf("java.lang.String"), "void");
        GameSdkConfig.roleName = roleName
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleName", arrayOf("java.lang.String"), "void");
    }

}
