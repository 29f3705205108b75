package com.dalrilor.bpen.common;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

/**
 * Messages the SDK answers the pen with, in the [0, type, payload] form of BiBiCommand's senders.
 */
public class AckBuilder {
    // first ack once notifications are on
    static final byte TYPE_ACK = 0x02;
    // answer to the pen's bind request (message 4), carrying the mobile number
    static final byte TYPE_BIND = 0x04;
    // confirmation of continue-to-use (message 7)
    static final byte TYPE_CONTINUE = 0x07;

    public static byte[] buildAck(Context context) {
        return new byte[]{0, TYPE_ACK};
    }

    public static void reply(Context context, String mobile) {
        byte[] number = mobile.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[2 + number.length];
        data[1] = TYPE_BIND;
        System.arraycopy(number, 0, data, 2, number.length);
        send(context, data);
    }

    public static void confirmContinue(Context context) {
        send(context, new byte[]{0, TYPE_CONTINUE, 1});
    }

    // through the service's SDK_ACTION_SEND_DATA receiver, which encodes it for the pen
    static void send(Context context, byte[] data) {
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }
}
