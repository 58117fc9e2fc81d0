package com.bribetix.expansion;

/**
 * Hook of the native core into the SDK; the core of this build reports nothing through it.
 */
public class TTTCoreApiExpansionCallBackImpl {
}
