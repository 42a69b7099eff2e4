// Stand-in for the maker's Retrofit fork (not served by any registry): API interfaces over HTTP.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.ttnet.org.chromium.base.task.AsyncTask;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Makes proxies of API interfaces: each method call builds a request from the method's annotations
 * and arguments; the call runs it through the interceptors and then the Client, and converts the
 * body with the converter factories. The return value comes from the first call adapter factory
 * that takes the return type, or is the Call itself.
 */
public final class Retrofit {
    private final String endpoint;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;
    private final List<Interceptor> interceptors;
    private final Executor httpExecutor;
    private final Client.Provider client;

    private Retrofit(Builder b) {
        endpoint = b.endpoint;
        converterFactories = new ArrayList<>(b.converterFactories);
        callAdapterFactories = new ArrayList<>(b.callAdapterFactories);
        interceptors = new ArrayList<>(b.interceptors);
        httpExecutor = b.httpExecutor != null ? b.httpExecutor : AsyncTask.THREAD_POOL_EXECUTOR;
        client = b.client;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args)
                        : invoke(method, args == null ? new Object[0] : args));
    }

    private Object invoke(Method method, Object[] args) throws IOException {
        Annotation[] annotations = method.getAnnotations();
        Type returnType = method.getGenericReturnType();
        CallAdapter<?> adapter = null;
        for (CallAdapter.Factory factory : callAdapterFactories) {
            if ((adapter = factory.get(returnType, annotations, this)) != null) {
                break;
            }
        }
        Type responseType;
        if (adapter != null) {
            responseType = adapter.responseType();
        } else if (returnType instanceof ParameterizedType
                && ((ParameterizedType) returnType).getRawType() == Call.class) {
            responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
            if (responseType instanceof WildcardType) {
                responseType = ((WildcardType) responseType).getUpperBounds()[0];
            }
        } else {
            throw new IllegalArgumentException("No call adapter for " + returnType + " of " + method);
        }
        HttpCall<?> call = new HttpCall<>(buildRequest(method, annotations, args), responseType, annotations);
        return adapter != null ? adapter.adapt(call) : call;
    }

    @SuppressWarnings("unchecked")
    private Request buildRequest(Method method, Annotation[] annotations, Object[] args) throws IOException {
        String httpMethod = null;
        String path = "";
        boolean form = false;
        // If both @GET and @POST are present, the later one silently wins here, unlike Retrofit,
        // which rejects a method with more than one HTTP method annotation.
        for (Annotation a : annotations) {
            if (a instanceof GET) {
                httpMethod = "GET";
                path = ((GET) a).value();
            } else if (a instanceof POST) {
                httpMethod = "POST";
                path = ((POST) a).value();
            } else if (a instanceof FormUrlEncoded) {
                form = true;
            }
        }
        if (httpMethod == null) {
            throw new IllegalArgumentException("No @GET or @POST on " + method);
        }
        StringBuilder query = new StringBuilder();
        StringBuilder fields = new StringBuilder();
        List<Header> headers = new ArrayList<>();
        TypedOutput body = null;
        boolean addCommonParam = false;
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Type[] parameterTypes = method.getGenericParameterTypes();
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            for (Annotation a : parameterAnnotations[i]) {
                if (a instanceof Url) {
                    // A null @Url gives an empty path, so the request goes to the endpoint itself,
                    // unlike Retrofit, which throws for a null @Url.
                    path = value == null ? "" : value.toString();
                } else if (a instanceof Query) {
                    append(query, ((Query) a).value(), value, true);
                } else if (a instanceof QueryMap) {
                    // appendAll skips a null map, unlike Retrofit, which throws for a null
                    // @QueryMap or @FieldMap.
                    appendAll(query, (Map<?, ?>) value, ((QueryMap) a).encode());
                } else if (a instanceof Field) {
                    append(fields, ((Field) a).value(), value, true);
                } else if (a instanceof FieldMap) {
                    appendAll(fields, (Map<?, ?>) value, ((FieldMap) a).encode());
                } else if (a instanceof HeaderList && value != null) {
                    headers.addAll((List<Header>) value);
                } else if (a instanceof AddCommonParam) {
                    addCommonParam = Boolean.TRUE.equals(value);
                } else if (a instanceof Body) {
                    body = toBody(value, parameterTypes[i], parameterAnnotations[i], annotations);
                }
            }
        }
        if (form) {
            // Form fields silently replace any @Body, and a form with no fields sends an empty
            // body, unlike Retrofit, which rejects @Body on a form-encoded method and a
            // form-encoded method with no @Field.
            body = new TypedByteArray("application/x-www-form-urlencoded; charset=UTF-8",
                    fields.toString().getBytes("UTF-8"));
        }
        String url = new URL(endpoint == null ? null : new URL(endpoint), path).toString();
        if (query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        return new Request(httpMethod, url, headers, body, addCommonParam);
    }

    private static void append(StringBuilder sb, String name, Object value, boolean encode) throws IOException {
        if (value == null) {
            return;
        }
        String v = String.valueOf(value);
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(encode ? URLEncoder.encode(name, "UTF-8") : name).append('=')
                .append(encode ? URLEncoder.encode(v, "UTF-8") : v);
    }

    private static void appendAll(StringBuilder sb, Map<?, ?> map, boolean encode) throws IOException {
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                append(sb, String.valueOf(e.getKey()), e.getValue(), encode);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private TypedOutput toBody(Object value, Type type, Annotation[] parameterAnnotations, Annotation[] annotations)
            throws IOException {
        // A null @Body argument gives a request with no body here, unlike Retrofit, which throws
        // for it.
        if (value == null || value instanceof TypedOutput) {
            return (TypedOutput) value;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<Object, TypedOutput> c = (Converter<Object, TypedOutput>)
                    factory.requestBodyConverter(type, parameterAnnotations, annotations, this);
            if (c != null) {
                return c.convert(value);
            }
        }
        throw new IllegalArgumentException("No converter for request body " + type);
    }

    private Object fromBody(TypedInput in, Type type, Annotation[] annotations) throws IOException {
        if (in == null || type == TypedInput.class) {
            return in;
        }
        if (type == String.class) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream s = in.in()) {
                byte[] buf = new byte[8192];
                for (int n; (n = s.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            return out.toString("UTF-8");
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<TypedInput, ?> c = factory.responseBodyConverter(type, annotations, this);
            if (c != null) {
                return c.convert(in);
            }
        }
        throw new IllegalArgumentException("No converter for response body " + type);
    }

    /** A request of one proxy method call. */
    private final class HttpCall<T> implements Call<T> {
        private final Request request;
        private final Type responseType;
        private final Annotation[] annotations;

        HttpCall(Request request, Type responseType, Annotation[] annotations) {
            this.request = request;
            this.responseType = responseType;
            this.annotations = annotations;
        }

        @SuppressWarnings("unchecked")
        @Override
        public SsResponse<T> execute() throws Exception {
            // A call can run any number of times here, and each run sends the request again,
            // unlike Retrofit, whose calls throw when executed a second time.
            Response raw = new Chain(0, request).proceed(request).raw();
            if (raw.getStatus() < 200 || raw.getStatus() >= 300) {
                return new SsResponse<>(raw, null, raw.getBody());
            }
            return new SsResponse<>(raw, (T) fromBody(raw.getBody(), responseType, annotations), null);
        }

        @Override
        public void enqueue(Callback<T> callback) {
            // The request runs on the http executor; its callback on the main thread, as on Android.
            Handler main = new Handler(Looper.getMainLooper());
            httpExecutor.execute(() -> {
                SsResponse<T> response;
                try {
                    response = execute();
                } catch (Throwable t) {
                    main.post(() -> callback.onFailure(this, t));
                    return;
                }
                main.post(() -> callback.onResponse(this, response));
            });
        }

        @Override
        public Request request() {
            return request;
        }
    }

    /** The interceptors from index on, then the Client. */
    private final class Chain implements Interceptor.Chain {
        private final int index;
        private final Request request;

        Chain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public SsResponse proceed(Request next) throws Exception {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Chain(index + 1, next));
            }
            Response raw = client.get().execute(next);
            return new SsResponse<>(raw, raw.getBody(), null);
        }
    }

    /** Collects the endpoint, factories, interceptors, executor and client of a Retrofit. */
    public static final class Builder {
        private String endpoint;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Executor httpExecutor;
        private Client.Provider client;

        /** The base URL that relative paths resolve against. */
        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        /** Interceptors run in the order added. */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /** Runs enqueued calls. */
        public Builder httpExecutor(Executor executor) {
            this.httpExecutor = executor;
            return this;
        }

        public Builder client(Client.Provider client) {
            this.client = client;
            return this;
        }

        public Retrofit build() {
            // Only the client is checked, so a null endpoint fails later for relative paths,
            // unlike Retrofit, which requires the base URL at build.
            if (client == null) {
                throw new IllegalStateException("client required");
            }
            return new Retrofit(this);
        }
    }
}
