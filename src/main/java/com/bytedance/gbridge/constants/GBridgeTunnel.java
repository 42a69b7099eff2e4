/*
 * Four tunnel name constants, implicitly public static final as interface fields.
 */
package com.bytedance.gbridge.constants;

public interface GBridgeTunnel {
    String TUNNEL_UNITY = "tunnel_unity";
    String TUNNEL_UNREAL = "tunnel_unreal";
    String TUNNEL_ENDER = "tunnel_ender";
    String TUNNEL_RN = "tunnel_rn";
}
