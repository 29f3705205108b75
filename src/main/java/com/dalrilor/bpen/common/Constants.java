package com.dalrilor.bpen.common;

import java.util.UUID;

public class Constants {
    // B2 pens: the UART service, RX written by the SDK, TX notified by the pen
    public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    // ZBP1- pens
    public static final UUID RX_SERVICE_UUID1 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID RX_CHAR_UUID1 = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID TX_CHAR_UUID1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    // UBT pens
    public static final UUID RX_SERVICE_UUID2 = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID RX_CHAR_UUID2 = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID TX_CHAR_UUID2 = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    // pens in bootloader mode (B2DFU) advertise the DFU service
    public static final UUID RX_DFU_UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    // client characteristic configuration descriptor
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // Byte 0 of a 5-byte record is its flag:
    // 0..26: paper record, the flag is the paper type (BBBType PAPERTYPE_*) and bytes 1..4 the page id
    public static final int FUNC_PAPER_TYPE_MIN = 0;
    public static final int FUNC_PAPER_TYPE_MAX = 26;
    // 27: the high 32 bits of the page id
    public static final int FUNC_PAGE_NUM_HIGH_32BITS = 27;
    // 28: time stamp in seconds, the pen's clock at UTC+8
    public static final int FUNC_TIME_STAMEP = 28;
    // 31: pen up
    public static final int FUNC_RESERVE_START = 31;
    // 32..255: a pen point, the flag is its raw pressure
    public static final int MIN_PRESSURE_VALUE = 32;

    // BBBType.ACKMODE_*: how paged batch packets are acknowledged and stored
    public static int ackmode = BBBType.ACKMODE_AUTO;
}
