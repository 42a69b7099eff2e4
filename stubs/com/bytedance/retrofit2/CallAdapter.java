// Stand-in for the maker's Retrofit fork (not served by any registry): return-type adapter.
package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/** Turns a Call into the value an API method returns; responseType is the type the body converts to. */
public interface CallAdapter<T> {
    Type responseType();

    <R> T adapt(Call<R> call);

    /** Gives the adapter for a method's return type, or null when it does not handle that type. */
    abstract class Factory {
        public abstract CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);
    }
}
