/*
 * Describes one request_cloud row and the JSON object it is parsed from. Each field carries a Gson
 * key and a Room column name, and the two match except for protocolUrl. Booleans and ints are
 * plain primitives, while the three lists are stored through ListConverter.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
@Entity(tableName = "request_cloud")
public class RequestCloudData {
    /**
     * Primary key and the sort key for the DAO's reads; inserting with an existing id replaces
     * that row. Without autoGenerate the value comes from the parsed data, and it is 0 when
     * nothing sets it.
     */
    @PrimaryKey
    public int id;
    @SerializedName("logo_url")
    @ColumnInfo(name = "logo_url")
    public String logoUrl;
    /**
     * The JSON key protocol_url maps to the column protocol, which is the name the DAO's SQL uses.
     */
    @SerializedName("protocol_url")
    @ColumnInfo(name = "protocol")
    public String protocolUrl;
    @SerializedName("policy_url")
    @ColumnInfo(name = "policy_url")
    public String policyUrl;
    @SerializedName("protocol_check")
    @ColumnInfo(name = "protocol_check")
    public boolean protocolCheck;
    @SerializedName("identity_type")
    @ColumnInfo(name = "identity_type")
    public int identityType;
    @SerializedName("little_helper")
    @ColumnInfo(name = "little_helper")
    public String little_helper;
    /**
     * Field initializers run in the no-arg constructor, which Gson uses, so a JSON object without
     * this key keeps true. Rows read from the table overwrite it with the stored value.
     */
    @SerializedName("display_visitor")
    @ColumnInfo(name = "display_visitor")
    public boolean display_visitor = true; // 默认展示
    /**
     * A list cannot be stored directly, so ListConverter turns it into a single string column and
     * back again.
     */
    @SerializedName("hide_login_way")
    @ColumnInfo(name = "hide_login_way")
    @TypeConverters(ListConverter.class)
    public List<Integer> hide_login_way;
    @SerializedName("login_list")
    @ColumnInfo(name = "login_list")
    @TypeConverters(ListConverter.class)
    public List<Integer> loginList;
    @SerializedName("one_key_conf")
    @ColumnInfo(name = "one_key_conf")
    public String oneKeyConf;
    @SerializedName("unlimited_visitor_status")
    @ColumnInfo(name = "unlimited_visitor_status")
    public boolean unlimited_visitor_status = false; // 默认关闭
    @SerializedName("multi_bind_status")
    @ColumnInfo(name = "multi_bind_status")
    public boolean multi_bind_status = false;
    @SerializedName("to_resolve_domains")
    @ColumnInfo(name = "to_resolve_domains")
    @TypeConverters(ListConverter.class)
    public List<String> to_resolve_domains;

    @SerializedName("game_net_quality_report")
    @ColumnInfo(name = "game_net_quality_report")
    public boolean game_net_quality_report = false;

    @SerializedName("zb_protocol_url")
    @ColumnInfo(name = "zb_protocol_url")
    public String zbProtocolUrl;

    /**
     * Like display_visitor, this stays true when the JSON omits the key.
     */
    @SerializedName("pass_emulator")
    @ColumnInfo(name = "pass_emulator")
    public boolean pass_emulator = true;

    @SerializedName("display_visitor_conf")
    @ColumnInfo(name = "display_visitor_conf")
    public boolean display_visitor_conf = true;

    @SerializedName("is_can_unbind")
    @ColumnInfo(name = "is_can_unbind")
    public boolean isCanUnbind = true;

    /**
     * This int and the ones below have no initializer, so they are 0 when absent from the JSON.
     */
    @SerializedName("bind_limit")
    @ColumnInfo(name = "bind_limit")
    public int bindLimit ;

    @SerializedName("gate_type")
    @ColumnInfo(name = "gate_type")
    public int gateType ;
    @SerializedName("age_limit")
    @ColumnInfo(name = "age_limit")
    public int ageLimit ;

    @SerializedName("gate_cd")
    @ColumnInfo(name = "gate_cd")
    public int gateCD ;

    @SerializedName("pass_emulator_payment")
    @ColumnInfo(name = "pass_emulator_payment")
    public boolean pass_emulator_payment = true;



    /**
     * Lists every field; lists print through their own toString, and null strings print as 'null'
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "RequestCloudData{" +
                "id=" + id +
                ", logoUrl='" + logoUrl + '\'' +
                ", protocolUrl='" + protocolUrl + '\'' +
                ", policyUrl='" + policyUrl + '\'' +
                ", protocolCheck=" + protocolCheck +
                ", identityType=" + identityType +
                ", little_helper='" + little_helper + '\'' +
                ", display_visitor=" + display_visitor +
                ", hide_login_way=" + hide_login_way +
                ", loginList=" + loginList +
                ", oneKeyConf='" + oneKeyConf + '\'' +
                ", unlimited_visitor_status=" + unlimited_visitor_status +
                ", multi_bind_status=" + multi_bind_status +
                ", to_resolve_domains=" + to_resolve_domains +
                ", game_net_quality_report=" + game_net_quality_report +
                ", zbProtocolUrl='" + zbProtocolUrl + '\'' +
                ", pass_emulator=" + pass_emulator +
                ", display_visitor_conf=" + display_visitor_conf +
                ", isCanUnbind=" + isCanUnbind +
                ", bindLimit=" + bindLimit +
                ", gateType=" + gateType +
                ", ageLimit=" + ageLimit +
                ", gateCD=" + gateCD +
                ", pass_emulator_payment=" + pass_emulator_payment +
                '}';
    }
}
