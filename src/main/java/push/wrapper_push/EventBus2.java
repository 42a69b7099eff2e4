/*
 * A main-thread event bus that hands each posted object to the subscribers registered for its
 * exact runtime class. Registration reads the event type from the subscriber's first generic
 * interface and stores the subscriber in a per-type map. register, unregister, post and the
 * lifecycle cleanup all share that map. A call made off the main thread is re-posted to a
 * main-looper handler, so every change and every delivery runs on the main thread and takes effect
 * later.
 */
package push.wrapper_push;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus2 {
    private static final Object LOCK = new Object();
    /**
     * Maps each event type to its subscribers; the inner map serves as a concurrent set whose
     * values are always LOCK.
     */
    private static final ConcurrentHashMap<Type, ConcurrentHashMap<Subscriber,Object>> subscribers = new ConcurrentHashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface Subscriber<T> {
        void onEvent(T event);
    }

    //note : Subscriber cannot be created by lambda
    public static <EVENT> void register(Subscriber<EVENT> subscriber){
        register(null, subscriber);
    }

    public static <EVENT> void register(LifecycleOwner owner, Subscriber<EVENT> subscriber){
        if (subscriber == null) return;
        // Off the main thread, registration is queued, so events posted on the main thread before
        // the handler runs it do not reach this subscriber.
        if (Looper.myLooper() != Looper.getMainLooper()){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    register(owner, subscriber);
                }
            });
            return;
        }
        // The subscriber's class must directly implement a parameterized Subscriber as its first
        // interface. For example, new Subscriber<TokenHolder>(){...} yields TokenHolder.class.
        // Otherwise the cast or the index fails at runtime.
        Type type = ((ParameterizedType) subscriber.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        ConcurrentHashMap<Subscriber, Object> subscriberObjectConcurrentHashMap = subscribers.get(type);
        if (subscriberObjectConcurrentHashMap == null) {
            subscriberObjectConcurrentHashMap = new ConcurrentHashMap<>();
            subscribers.put(type, subscriberObjectConcurrentHashMap);
        }
        // Registering the same subscriber twice leaves a single entry.
        subscriberObjectConcurrentHashMap.put(subscriber, LOCK);
        if (owner != null){
            ConcurrentHashMap finalSubscriberObjectConcurrentHashMap = subscriberObjectConcurrentHashMap;
            owner.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy(){
                    finalSubscriberObjectConcurrentHashMap.remove(subscriber);
                    if (finalSubscriberObjectConcurrentHashMap.isEmpty()){
                        // The two-argument remove drops the type entry only while it still maps to
                        // this same inner map.
                        subscribers.remove(type, finalSubscriberObjectConcurrentHashMap);
                    }
                }
            });
        }
    }
    public static <EVENT> void unregister(Subscriber<EVENT> subscriber){
        if (subscriber == null) return;
        if (Looper.myLooper() != Looper.getMainLooper()){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    unregister(subscriber);
                }
            });
            return;
        }
        Type type = ((ParameterizedType) subscriber.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        ConcurrentHashMap<Subscriber, Object> subscriberObjectConcurrentHashMap = subscribers.get(type);
        if (subscriberObjectConcurrentHashMap != null){
            subscriberObjectConcurrentHashMap.remove(subscriber);
            if (subscriberObjectConcurrentHashMap.isEmpty()){
                subscribers.remove(type);
            }
        }
    }

    public static <Event> void post(Event event){
        if (Looper.myLooper() != Looper.getMainLooper()){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
            return;
        }
        // Lookup uses the exact event.getClass(), so an event of a subclass does not reach
        // subscribers registered for its superclass. A null event throws NullPointerException
        // here.
        ConcurrentHashMap<Subscriber, Object> subscriberObjectConcurrentHashMap = subscribers.get(event.getClass());
        if (subscriberObjectConcurrentHashMap != null){
            // Iterating the live concurrent key set lets a subscriber unregister inside onEvent
            // without breaking the loop.
            for (Subscriber subscriber : subscriberObjectConcurrentHashMap.keySet()) {
                if (subscriber != null) {
                    subscriber.onEvent(event);
                }
            }
        }
    }

}
