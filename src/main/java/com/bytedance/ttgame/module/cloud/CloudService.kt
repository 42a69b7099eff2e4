/*
 * Exposes the cloud configuration held by the CloudConfigManager singleton through ICloudService.
 * Each method first calls ensureInit, which fetches the singleton once and stores it in
 * cloudManager, so the later !! dereferences rely on getInstance returning non-null. Reads come
 * from the manager's current data. The loadCloudInfo overloads start a refresh or a
 * protocol-address fetch, and the manual flag is read and written through the manager.
 */
package com.bytedance.ttgame.module.cloud

import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData
import sdk.main.CloudConfigManager

class CloudService : ICloudService {

    override fun init() {
        ensureInit()
    }

    /**
     * Publicly settable; a value assigned here is kept because ensureInit replaces only null.
     */
    var cloudManager: CloudConfigManager? = null

    private fun ensureInit() {
        if (cloudManager == null) {
            cloudManager = CloudConfigManager.getInstance()
        }
    }

    /**
     * Maps a string key to one manager value; return types vary by key (flags, URLs, lists), so
     * callers must cast according to the key they asked for.
     */
    override fun fetchValue(key: String?): Any? {
        ensureInit()
        when (key) {
            "game_net_quality_report" -> return cloudManager!!.cloudData.game_net_quality_report
            "to_resolve_domains" -> return cloudManager!!.cloudData.to_resolve_domains
            "hide_login_way" -> return cloudManager!!.cloudData.hide_login_way
            "is_can_unbind" -> return cloudManager!!.isCanUnbind
            "bind_limit" -> return cloudManager!!.bindLimit
            "multi_bind_status" -> return cloudManager!!.isMultiBindEnabled
            "unlimited_visitor_status" -> return cloudManager!!.isUnlimitedVisitor
            "display_visitor" ->
                return cloudManager!!.shouldDisplayVisitor()
            "display_visitor_conf" ->
                return cloudManager!!.isDisplayVisitorConf
            "policy_url" ->
                return cloudManager!!.policyUrl
            "protocol_url" ->
                return cloudManager!!.protocolUrl
            "protocol_check" ->
                return cloudManager!!.isProtocolChecked
            "logo_url" ->
                return cloudManager!!.logoUrl
            "little_helper" ->
                return cloudManager!!.isLittleHelper
            "pass_emulator" ->
                return cloudManager!!.isPassEmulator
            "pass_emulator_payment" ->
                return cloudManager!!.isPassEmulatorPayment
            "one_key_conf" ->
                return cloudManager!!.oneKeyConf
            "identity_type" ->
                return cloudManager!!.identityType
            "age_limit" ->
                return cloudManager!!.ageLimit
            "login_list" ->
                return cloudManager!!.loginList
            "zb_protocol_url" ->
                return cloudManager!!.zbProtocolUrl
            "gate_type" ->
                return cloudManager!!.gateType
            "gate_cd" ->
                return cloudManager!!.gateCD
            else -> {
                // Both unknown and null keys land here and get the String "0", not a Boolean or
                // number, so fetchValue("missing") returns "0".
                return "0"
            }
        }
    }

    override fun isRequestSuccess(): Boolean {
        ensureInit()
        return cloudManager!!.isRequestSucceeded
    }


    /**
     * Refreshes all cloud data without a callback; isRequestSuccess reports the manager's outcome.
     */
    override fun loadCloudInfo() {
        ensureInit()
        cloudManager!!.refresh()
    }

    /**
     * Fetches only the protocol addresses, and results reach the given callback, which may be
     * null.
     */
    override fun loadCloudInfo(callback: ICloudServiceCallback<ProtocolAddressData>?) {
        ensureInit()
        cloudManager!!.fetchProtocolAddress(callback)
    }

    override fun setHasByteHistoryAccount(hasByteHistoryAccount: Boolean) {
        ensureInit()
        cloudManager!!.setManualFlag(hasByteHistoryAccount)
    }

    override fun getHasByteHistoryAccount(): Boolean {
        ensureInit()
        return cloudManager!!.manualFlag
    }

    override fun userProtocolUrl(): String {
        ensureInit()
        return cloudManager!!.protocolUrl
    }

    override fun privatePolicyUrl(): String {
        ensureInit()
        return cloudManager!!.policyUrl
    }

    /**
     * Only types 3 and 4 are looked up in cloud data; for example type 5 returns false without a
     * lookup.
     */
    override fun isHideLoginWay(type: Int): Boolean {
        ensureInit()
        return when (type) {
            3 -> cloudManager!!.shouldHideLoginWay3()
            4 -> cloudManager!!.shouldHideLoginWay4()
            else -> false
        }
    }
}
