/*
 * Small working replacement for AndroidEventBus (org.simple.eventbus.EventBus). register() takes
 * the subscriber's @Subscriber methods that have exactly one parameter (others are skipped, as the
 * real library does); post(event, tag) delivers the event to every registered method with that tag
 * whose parameter type accepts the event (null is accepted by any), on the main thread through a
 * main-looper Handler.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    static final String DEFAULT_TAG = "default_tag";

    private static EventBus defaultBus;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<Subscription>();

    public static synchronized EventBus getDefault() {
        if (defaultBus == null) {
            defaultBus = new EventBus();
        }
        return defaultBus;
    }

    public void register(Object subscriber) {
        List<Subscription> found = new ArrayList<Subscription>();
        Class<?> clazz = subscriber.getClass();
        while (clazz != null && !clazz.getName().startsWith("java.") && !clazz.getName().startsWith("android.")) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    // This stub keeps only the tag, so the annotation's mode is ignored and every
                    // subscriber runs on the main thread; AndroidEventBus runs each one by its
                    // ThreadMode, which can also be the posting thread or a background one.
                    found.add(new Subscription(subscriber, method, annotation.tag()));
                }
            }
            clazz = clazz.getSuperclass();
        }
        unregister(subscriber);
        subscriptions.addAll(found);
    }

    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    public void post(final Object event, String tag) {
        for (final Subscription s : subscriptions) {
            if (s.tag.equals(tag) && (event == null || s.method.getParameterTypes()[0].isInstance(event))) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        s.invoke(event);
                    }
                });
            }
        }
    }

    private static class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;

        Subscription(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
