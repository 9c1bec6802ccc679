package com.cmcc.aoe.socket;

/**
 * Receives what a SocketConnection did: connect and send results (SOCKET_ERROR_*), received
 * bytes, and a read error.
 */
public interface ISocketMessageHandler {
    void onConnect(String aDestAddr, int aDestPort, int aType, int aError);

    void onSend(byte[] aMsgContent, int aMseq, int aError);

    void onReceivedData(byte[] msgContent);

    void onReceiveError();
}
