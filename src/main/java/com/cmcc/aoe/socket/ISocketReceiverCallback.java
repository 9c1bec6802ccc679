package com.cmcc.aoe.socket;

/**
 * Receives the chunks a SocketReceiver reads, and its read error.
 */
public interface ISocketReceiverCallback {
    void onReceiveData(byte[] data);

    void onReceiveError();
}
