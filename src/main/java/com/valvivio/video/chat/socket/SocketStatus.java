package com.valvivio.video.chat.socket;

/**
 * Connection state of WebSocketClient.
 */
public enum SocketStatus {
    NOT_CONNECT,
    CONNECTING,
    CONNECT_SUCCESS,
    CONNECT_FAILURE
}
