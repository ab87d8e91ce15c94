/*
 * Stand-in for the Umeng push SDK's PushAgent (its members under the obfuscated names the app
 * calls). No push service is reached: registering makes a device token locally (a random UUID)
 * and hands it to the register callback on the main thread; aliases are only recorded; the
 * message and click handlers are kept so that a test can hand them a message.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<String, String>();
    private String deviceToken;
    private a_2 registerCallback;
    private ad messageHandler;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent() {
    }

    /** The one agent of the process (getInstance). */
    public static synchronized PushAgent a(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** A start-up setting of the real SDK (MyApp passes true); no effect here. */
    public void a(boolean value) {
    }

    /** A start-up setting of the real SDK (MyApp passes true); no effect here. */
    public void b(boolean value) {
    }

    /** How many notifications the real SDK shows at most (MyApp passes 5); no effect here. */
    public void a(int number) {
    }

    /** Sets the message handler. */
    public void a(ad handler) {
        messageHandler = handler;
    }

    /** Sets the notification-click handler. */
    public void b(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Enables push with a register callback, which gets the device token. */
    public void u(a_2 callback) {
        registerCallback = callback;
        u();
    }

    /** Enables push: registers the device (token made locally) and tells the register callback. */
    public void u() {
        synchronized (this) {
            if (deviceToken == null) {
                deviceToken = UUID.randomUUID().toString();
            }
        }
        final a_2 callback = registerCallback;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.a(deviceToken);
                }
            });
        }
    }

    /** Called as each activity starts; nothing to do here. */
    public void g() {
    }

    /** The device token (registration id); null before registering. */
    public String o() {
        return deviceToken;
    }

    /** Binds an alias of the given type to this device (recorded only). */
    public boolean a(String alias, String type) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        return true;
    }

    /** Removes an alias of the given type from this device (recorded only). */
    public boolean b(String alias, String type) {
        synchronized (aliases) {
            if (alias != null && alias.equals(aliases.get(type))) {
                aliases.remove(type);
            }
        }
        return true;
    }

    /** The alias bound for a type, or null: what a push service would target. */
    public String getAlias(String type) {
        synchronized (aliases) {
            return aliases.get(type);
        }
    }

    public ad getMessageHandler() {
        return messageHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }
}
