package com.allenor.common;

/**
 * The one event type posted on the EventBus; the payload says what happened.
 */
public class LSEventBusData {
    private Object mObject;

    public LSEventBusData(Object object) {
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }
}
