// Stand-in for the com.ypy.eventbus EventBus library: hands every call on to greenrobot EventBus 2.4.0
// (same onEvent / onEventMainThread / onEventBackgroundThread / onEventAsync subscriber convention).
package com.ypy.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus(de.greenrobot.event.EventBus.getDefault());

    private final de.greenrobot.event.EventBus mBus;

    private EventBus(de.greenrobot.event.EventBus bus) {
        mBus = bus;
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Throws greenrobot's EventBusException when the subscriber has no onEvent* method. */
    public void register(Object subscriber) {
        mBus.register(subscriber);
    }

    /** An object that was never registered is only logged. */
    public void unregister(Object subscriber) {
        mBus.unregister(subscriber);
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
