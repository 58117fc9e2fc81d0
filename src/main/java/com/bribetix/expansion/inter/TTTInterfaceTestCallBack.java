package com.bribetix.expansion.inter;

/**
 * Receives the strings of the engine's interface self test.
 */
public interface TTTInterfaceTestCallBack {
    void reportTestString(String testString);
}
