package com.bribetix.wstechapi.internal;

/**
 * Holder for the engine's interface self test; no test is run in this build.
 */
class InterUnitTest {
}
