/*
 * Passes each message through an interceptor chain: addInterceptor appends to the chain and
 * returns this for chaining, and handle runs proceed on the chain, calls clear on it, then returns
 * proceed's result.
 */
package bridge.wrapper_jsbridge;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractChainHandler<T> implements MessageCallback<T> {
    protected InterceptorChain<T> chain = new InterceptorChain<>();

    protected boolean runChain(T msg, BridgeRequest request) {
        boolean flag = this.chain.proceed(msg, request);
        this.chain.clear();
        return flag;
    }

    @Override
    public boolean handle(T msg, @NotNull BridgeRequest request) {
        return this.runChain(msg, request);
    }

    public AbstractChainHandler<T> addInterceptor(Interceptor<T> interceptor) {
        this.chain.add(interceptor);
        return this;
    }

}
