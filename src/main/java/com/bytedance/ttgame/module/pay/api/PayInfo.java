package com.bytedance.ttgame.module.pay.api;

/**
 * Base of the order data handed to {@link IPayService#pay}; each market has its own subclass.
 */
public class PayInfo {
}
