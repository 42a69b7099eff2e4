/*
 * Plugs Gson into Retrofit as a converter factory. Responses are parsed from the body stream, read
 * as UTF-8, into the requested type. Request values are serialized to UTF-8 JSON bytes labelled
 * application/json.
 */
package app.welderix;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Converts request and response bodies to and from JSON (UTF-8) with the given Gson.
 */
public class GsonConverters extends Converter.Factory {

    private final Gson gson;

    private GsonConverters(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverters create(Gson gson) {
        return new GsonConverters(gson);
    }

    @Override
    public Converter<TypedInput, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The reader, and with it the body stream, is closed after parsing, even when Gson throws.
        return body -> {
            try (Reader reader = new InputStreamReader(body.in(), StandardCharsets.UTF_8)) {
                return gson.fromJson(reader, type);
            }
        };
    }

    @Override
    public Converter<?, TypedOutput> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // Passing the declared type keeps generic details, such as a List<String> parameter, that
        // the value's runtime class would lose. The cast lets the lambda take an Object.
        return (Converter<Object, TypedOutput>) value -> new TypedByteArray("application/json; charset=UTF-8",
                gson.toJson(value, type).getBytes(StandardCharsets.UTF_8));
    }
}
