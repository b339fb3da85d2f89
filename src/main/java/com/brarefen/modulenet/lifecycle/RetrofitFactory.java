/*
 * Builds Retrofit with two call adapters so that api methods may return LifecycleObservable.
 * Retrofit asks the factories in the order they were added. The first one answers only for
 * LifecycleObservable return types: it rewrites the type to an Observable of the same item type
 * and hands it to the next factory. That next one is the RxJava 3 factory, which subscribes calls
 * on the io scheduler. The Observable it produces is wrapped unchanged.
 */
package com.brarefen.modulenet.lifecycle;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class RetrofitFactory {
    public static Retrofit.Builder newBuilder(String baseUrl) {
        // The order of the adapter factories matters: the lifecycle factory must come first,
        // because it delegates onward to the RxJava one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addCallAdapterFactory(new LifecycleCallAdapterFactory())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()));
    }

    /** Adapts LifecycleObservable<T> by wrapping the RxJava 3 adapter's Observable<T>. */
    private static class LifecycleCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so the next
            // factory is tried.
            if (getRawType(returnType) != LifecycleObservable.class) {
                return null;
            }
            // The item type T of LifecycleObservable<T>. The cast requires the declared return
            // type to be parameterized.
            Type itemType = getParameterUpperBound(0, (ParameterizedType) returnType);
            // A hand-built Observable<T> type, so that the next factory sees an ordinary RxJava
            // return type. For example, LifecycleObservable<ResponseBody> becomes
            // Observable<ResponseBody>.
            Type observableType = new ParameterizedType() {
                @Override
                public Type[] getActualTypeArguments() {
                    return new Type[]{itemType};
                }

                @Override
                public Type getRawType() {
                    return Observable.class;
                }

                @Override
                public Type getOwnerType() {
                    return null;
                }
            };
            // nextCallAdapter skips this factory and every factory before it, so the lookup cannot
            // come back here.
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Observable<Object>> delegate = (CallAdapter<Object, Observable<Object>>)
                    retrofit.nextCallAdapter(this, observableType, annotations);
            // responseType comes from the delegate, so the body is converted for T as usual.
            return new CallAdapter<Object, LifecycleObservable<Object>>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @Override
                public LifecycleObservable<Object> adapt(Call<Object> call) {
                    // adapt only wraps the delegate's Observable; the lifecycle binding happens
                    // later in withLifecycle.
                    return new LifecycleObservable<>(delegate.adapt(call));
                }
            };
        }
    }
}
