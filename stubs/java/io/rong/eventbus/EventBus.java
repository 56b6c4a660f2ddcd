// Stand-in for io.rong.eventbus.EventBus, the event bus bundled in RongCloud IM SDK 2.x (the SDK
// is not served by any registry and its IM cloud needs the vendor's app key and servers). A small
// working bus: register(subscriber) finds its public one-argument methods onEvent(X) and
// onEventMainThread(X); post(event) calls each whose X accepts the event's type: onEvent on the
// posting thread, onEventMainThread on the main thread (at once when posted there).
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final String TAG = "EventBus";
    private static volatile EventBus defaultInstance;

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final boolean mainThread;

        Subscription(Object subscriber, Method method, boolean mainThread) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.mainThread = mainThread;
        }
    }

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public synchronized void register(Object subscriber) {
        // A second register of the same object is ignored, and an object with no handler methods
        // is still recorded; the SDK's bus throws in both cases.
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        for (Method method : subscriber.getClass().getMethods()) {
            int modifiers = method.getModifiers();
            if (Modifier.isStatic(modifiers) || method.getParameterTypes().length != 1 || method.isBridge()) {
                continue;
            }
            String name = method.getName();
            boolean main;
            // Only onEvent and onEventMainThread are matched, so onEventBackgroundThread and
            // onEventAsync handlers, which the SDK's bus calls, are never called here.
            if ("onEvent".equals(name)) {
                main = false;
            } else if ("onEventMainThread".equals(name)) {
                main = true;
            } else {
                continue;
            }
            method.setAccessible(true);
            subscriptions.add(new Subscription(subscriber, method, main));
        }
        subscribers.add(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (Object registered : subscribers) {
            if (registered == subscriber) {
                return true;
            }
        }
        return false;
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> gone = new ArrayList<>();
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) {
                gone.add(subscription);
            }
        }
        subscriptions.removeAll(gone);
        for (Object registered : subscribers) {
            if (registered == subscriber) {
                subscribers.remove(registered);
            }
        }
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription subscription : subscriptions) {
            if (!subscription.eventType.isInstance(event)) {
                continue;
            }
            if (subscription.mainThread && !onMain) {
                final Object posted = event;
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(subscription, posted);
                    }
                });
            } else {
                invoke(subscription, event);
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void invoke(Subscription subscription, Object event) {
        // A subscriber unregistered after the post started no longer gets the event.
        if (!subscriptions.contains(subscription)) {
            return;
        }
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to " + subscription.method, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to " + subscription.method, e);
        }
    }
}
