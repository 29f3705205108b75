package com.dalrilor.bpen.callback;

/**
 * Data the packet processors send back to the pen. Acks and page info go out through onData.
 */
public abstract class DataCallback {
    public abstract void onData(Object msg);

    public void onAck(byte[] ack) {
        onData(ack);
    }

    public void onPageInfo(byte[] pageInfo) {
        onData(pageInfo);
    }
}
