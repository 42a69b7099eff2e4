package com.bytedance.ttgame.main.internal.net;

/**
 * A Retrofit bound to one base URL; create makes an implementation of an API interface over it.
 */
public interface IRetrofit {
    <T> T create(Class<T> service);
}
