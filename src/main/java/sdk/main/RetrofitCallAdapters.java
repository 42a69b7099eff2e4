/*
 * The factory decides for each API method's return type. It declines anything that is not
 * LiveData, so other factories can try, and for LiveData it insists on an ApiResponse wrapper. The
 * body type handed to LiveDataCallAdapter is the innermost type argument.
 */
package sdk.main;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.main.internal.net.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Call adapters of the SDK's Retrofit: API methods returning LiveData&lt;ApiResponse&lt;T&gt;&gt;.
 */
public final class RetrofitCallAdapters {
    private RetrofitCallAdapters() {
    }

    /** Takes LiveData&lt;ApiResponse&lt;T&gt;&gt; return types, answering them with LiveDataCallAdapter. */
    public static CallAdapter.Factory create() {
        return new CallAdapter.Factory() {
            @Override
            public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                if (!(returnType instanceof ParameterizedType)
                        || ((ParameterizedType) returnType).getRawType() != LiveData.class) {
                    // Returning null tells Retrofit that this factory does not handle the type.
                    return null;
                }
                Type inner = ((ParameterizedType) returnType).getActualTypeArguments()[0];
                if (!(inner instanceof ParameterizedType)
                        || ((ParameterizedType) inner).getRawType() != ApiResponse.class) {
                    // A LiveData of anything else, such as LiveData<String>, fails as soon as the
                    // adapter for that method is asked for.
                    throw new IllegalArgumentException("LiveData type must be ApiResponse<T>: " + returnType);
                }
                // For LiveData<ApiResponse<User>>, this passes User.
                return new LiveDataCallAdapter(((ParameterizedType) inner).getActualTypeArguments()[0]);
            }
        };
    }
}
