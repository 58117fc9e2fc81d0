package com.bribetix.bean;

/**
 * An event between threads: its type and arguments. A non-null mObjects on a render event marks
 * it as synchronous (the sender waits for the answer).
 */
public class CommonEventBean {
    public int mEventType;
    public Object[] mObjects;
}
