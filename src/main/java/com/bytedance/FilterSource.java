package com.bytedance;

/**
 * Lets the panel's owner refuse a selection, by composer node id (filters use one id for all).
 */
public interface FilterSource {
    boolean canSelect(int nodeId);
}
