package com.bribetix.wstechapi.model;

/**
 * One event for a local module: the event type and its arguments.
 */
public class TTTLocalModuleConfig {
    public int eventType;
    public Object[] objs;

    public TTTLocalModuleConfig(int eventType, Object[] objs) {
        this.eventType = eventType;
        this.objs = objs;
    }
}
