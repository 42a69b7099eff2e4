package com.bytedance.ug.sdk.share.api.callback;

/**
 * 口令生成器；a 是默认实现
 */
public interface IShareTokenGenerator {

    /** The default generator, which adds nothing of its own. */
    class a implements IShareTokenGenerator {
    }
}
