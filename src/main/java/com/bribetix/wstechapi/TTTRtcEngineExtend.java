package com.bribetix.wstechapi;

/**
 * Extra engine calls beyond TTTRtcEngine, reached through getTTTRtcEngineExtend.
 */
public interface TTTRtcEngineExtend {
}
