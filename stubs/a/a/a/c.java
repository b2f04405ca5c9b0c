package a.a.a;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the obfuscated greenrobot EventBus 2.x class the SDK base calls as a.a.a.c:
 * a() = getDefault, a(Object) = register, b(Object) = unregister. Hands on to EventBus 2.4.0.
 */
public class c {

    private static final c instance = new c();

    public static c a() {
        return instance;
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void b(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
