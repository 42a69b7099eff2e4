/*
 * Exposes the SDK's stored account, login, role and session values through the service interface,
 * and resolves the SDK version string. Nearly every method is a one-line pass-through to
 * GameSdkConfig, which it reaches statically. So the values live there, this class keeps none of
 * them, and separate instances of this class read and write the same stored state. The version
 * lookup differs: it caches its result in the instance field gsdkVersion. It first reads a
 * properties asset through the IMainInternalService that ModuleManager supplies, then falls back
 * to the version name of the "main" module.
 */
package com.bytedance.ttgame.main.internal

import android.content.Context
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import java.util.Properties
import timber.log.Timber

class GameSdkConfigService : IGameSdkConfigService {
    /**
     * An empty string means the version is not resolved yet; getSdkVersion fills this field and
     * returns it on later calls. Because the field belongs to each instance, a second
     * GameSdkConfigService instance resolves the version again.
     */
    var gsdkVersion: String = ""

    /**
     * Passes the Context, which may be null, straight to GameSdkConfig.init without checking it
     * here.
     */
    override fun init(context: Context?) {
        GameSdkConfig.init(context)
    }

    override fun isIsSwitchLogout(): Boolean {
        return GameSdkConfig.isIsSwitchLogout()
    }

    override fun setIsSwitchLogout(isSwitchLogout: Boolean) {
        return GameSdkConfig.setIsSwitchLogout(isSwitchLogout)
    }

    override fun isIsExitLogout(): Boolean {
        return GameSdkConfig.isIsExitLogout()
    }

    override fun setIsExitLogout(isExitLogout: Boolean) {
        return GameSdkConfig.setIsExitLogout(isExitLogout)
    }

    /**
     * The isLogoff and setIsLogoff pair maps onto GameSdkConfig's isIsLogOff and setIsLogOff
     * accessors, whose casing differs from the interface names.
     */
    override fun isLogoff(): Boolean {
        return GameSdkConfig.isIsLogOff()
    }

    override fun setIsLogoff(isLogoff: Boolean) {
        return GameSdkConfig.setIsLogOff(isLogoff)
    }

    /**
     * Returns whatever Boolean GameSdkConfig.setUniqueId reports; this class adds no meaning of
     * its own to that result.
     */
    override fun setUniqueId(uniqueId: String?): Boolean {
        return GameSdkConfig.setUniqueId(uniqueId)
    }

    override fun getUniqueId(): String? {
        return GameSdkConfig.getUniqueId()
    }

    override fun getAccessToken(): String? {
        return GameSdkConfig.getAccessToken()
    }

    override fun setAccessToken(accessToken: String?) {
        GameSdkConfig.setAccessToken(accessToken)
    }

    override fun setAdid(adidId: String?) {
        GameSdkConfig.setAdid(adidId)
    }

    override fun getAdid(): String? {
        return GameSdkConfig.getAdid()
    }

    override fun setAppsFlyerUID(appsFlyerID: String?) {
        GameSdkConfig.setAppsFlyerUID(appsFlyerID)
    }

    override fun getAppsFlyerUID(): String? {
        return GameSdkConfig.getAppsFlyerUID()
    }

    /**
     * There is no matching setter in this class, so this value changes only inside GameSdkConfig.
     */
    override fun getsUniqueIdLast(): String? {
        return GameSdkConfig.getsUniqueIdLast()
    }

    override fun getsUserId(): Long {
        return GameSdkConfig.getsUserId()
    }

    override fun setsUserId(userId: Long) {
        GameSdkConfig.setsUserId(userId)
    }

    override fun getLoginWay(): String? {
        return GameSdkConfig.getLoginWay()
    }

    override fun setLoginWay(loginWay: String?) {
        GameSdkConfig.setLoginWay(loginWay)
    }

    override fun getAwemeName(): String? {
        return GameSdkConfig.getAwemeName()
    }

    override fun setAwemeName(awemeName: String?) {
        GameSdkConfig.setAwemeName(awemeName)
    }

    override fun getUserCreateTime(): String? {
        return GameSdkConfig.getUserCreateTime()
    }

    override fun setUserCreateTime(userCreateTime: String?) {
        GameSdkConfig.setUserCreateTime(userCreateTime)
    }

    override fun getsIsVerify(): Boolean {
        return GameSdkConfig.getsIsVerify()
    }

    override fun setsIsVerify(sIsVerify: Boolean) {
        GameSdkConfig.setsIsVerify(sIsVerify)
    }

    override fun getAgeType(): Int {
        return GameSdkConfig.getAgeType()
    }

    override fun setAgeType(ageType: Int) {
        GameSdkConfig.setAgeType(ageType)
    }

    override fun setGMPatchVersion(gmPathVersion: String?) {
        GameSdkConfig.setGMPatchVersion(gmPathVersion)
    }

    override fun getGMPatchVersion(): String? {
        return GameSdkConfig.getGMPatchVersion()
    }

    override fun getLoginId(): String? {
        return GameSdkConfig.getLoginId()
    }

    /**
     * Takes no argument: GameSdkConfig produces the stored login id itself, and getLoginId reads
     * it back.
     */
    override fun setLoginId() {
        GameSdkConfig.setLoginId()
    }

    override fun getUiFlag(): Int {
        return GameSdkConfig.getUiFlag()
    }

    override fun setUiFlag(uiFlag: Int) {
        GameSdkConfig.setUiFlag(uiFlag)
    }

    override fun isIsCreateVisitor(): Boolean {
        return GameSdkConfig.isIsCreateVisitor()
    }

    override fun setIsCreateVisitor(isCreateVisitor: Boolean) {
        GameSdkConfig.setIsCreateVisitor(isCreateVisitor)
    }

    override fun setLoginType(loginType: String?) {
        GameSdkConfig.setLoginType(loginType)
    }

    override fun getLoginType(): String? {
        return GameSdkConfig.getLoginType()
    }

    override fun getPhoneLoginType(): String? {
        return GameSdkConfig.getPhoneLoginType()
    }

    override fun setPhoneLoginType(phoneLoginType: String?) {
        GameSdkConfig.setPhoneLoginType(phoneLoginType)
    }

    override fun getStartSendLoginCallTime(): Long {
        return GameSdkConfig.getStartSendLoginCallTime()
    }

    override fun setStartSendLoginCallTime(startSendLoginCallTime: Long) {
        GameSdkConfig.setStartSendLoginCallTime(startSendLoginCallTime)
    }

    override fun getAuthPassportLoginResDuration(): Long {
        return GameSdkConfig.getAuthPassportLoginResDuration()
    }

    override fun setAuthPassportLoginResDuration(authPassportLoginResDuration: Long) {
        GameSdkConfig.setAuthPassportLoginResDuration(authPassportLoginResDuration)
    }

    override fun getFirstLoginShowTime(): Long {
        return GameSdkConfig.getFirstLoginShowTime()
    }

    override fun setFirstLoginShowTime(firstLoginShowTime: Long) {
        GameSdkConfig.setFirstLoginShowTime(firstLoginShowTime)
    }

    override fun isLogining(): Boolean {
        return GameSdkConfig.isLogining()
    }

    override fun setIsLogining(isLogining: Boolean) {
        GameSdkConfig.setIsLogining(isLogining)
    }

    /**
     * GameSdkConfig.resetUserInfo does all the clearing, and it decides which of the fields above
     * are reset.
     */
    override fun resetUserInfo() {
        GameSdkConfig.resetUserInfo()
    }

    /**
     * Cached; read from the bundled asset file, else the "main" module's version name.
     */
    override fun getSdkVersion(): String? {
        // A non-empty cache short-circuits the lookup. If both sources below yield nothing, the
        // field stays empty, so every later call retries the asset read and the module lookup.
        if (gsdkVersion.isNotEmpty()) {
            return gsdkVersion
        }

        try {
            val internalService: IMainInternalService?
            internalService = ModuleManager.getService(
                IMainInternalService::class.java
            )
            // The !! turns a missing IMainInternalService into a NullPointerException. The catch
            // below absorbs it, and control continues to the module fallback.
            internalService!!.run {
                val assets = appContext.resources.assets
                val filename = "g/gsdk_basic_info.txt"
                // use closes the asset stream whether or not load succeeds. A missing file makes
                // open throw an IOException, which the catch below also absorbs.
                assets.open(filename).use {
                    val prop = Properties()
                    prop.load(it)
                    // Properties parses key=value lines, so a line version=... yields the text
                    // after the equals sign. An absent key yields "", which sends control to the
                    // fallback below.
                    val version = prop.getProperty("version", "")
                    gsdkVersion = version
                }
            }
        } catch (e: Exception) {
            // The failure is only logged as a warning; the method goes on to the fallback instead
            // of returning early.
            Timber.tag("GSDK").w("Exception when fetch sdk_version.", e)
        }

        // This branch is reached both after an exception and when the file lacks a version key or
        // has an empty one.
        if (gsdkVersion.isEmpty()) {
            val file = "g/gsdk_basic_info.txt"
            Timber.tag("GSDK").w("Fail to fetch sdk version from $file")
            // Both a missing "main" module and a null versionName collapse to "", so gsdkVersion
            // is never null.
            val version = ModuleManager.getModuleByName("main")?.versionName ?: ""
            gsdkVersion = version
        }
        // The result is never null despite the String? return type; it is empty when neither
        // source gave a value.
        return gsdkVersion
    }

    /**
     * Returns the same value, from the same cache, as getSdkVersion.
     */
    override fun getGlobalSdkVersion(): String? {
        return getSdkVersion()
    }

    /**
     * From here on the accessors read and write GameSdkConfig properties directly instead of
     * calling its get and set methods.
     */
    override fun setBoeHeader(boeHeader: String?) {
        GameSdkConfig.boeHeader = boeHeader
    }

    override fun getBoeHeader(): String? {
        return GameSdkConfig.boeHeader
    }

    override fun setSourceToActivation(source: String?) {
        GameSdkConfig.sourceToActivation = source
    }

    override fun getSourceToActivation(): String? {
        return GameSdkConfig.sourceToActivation
    }

    override fun getRoleId(): String? {
        return GameSdkConfig.roleId
    }

    /**
     * The interface uses serverId while the stored property is named serverID; both refer to the
     * same value.
     */
    override fun getServerId(): String? {
        return GameSdkConfig.serverID
    }

    override fun setRoleId(roleId: String?) {
        GameSdkConfig.roleId = roleId
    }

    override fun setServerId(serverId: String?) {
        GameSdkConfig.serverID = serverId
    }

    override fun getRoleName(): String? {
        return GameSdkConfig.roleName;
    }

    override fun setRoleName(roleName: String?) {
        GameSdkConfig.roleName = roleName;
    }
}
