/*
 * Integer constants shared across the pen code: sync modes, acknowledgement modes, paper types,
 * firmware-update states, version-check results, error codes and point types. The paper-type
 * values 0x00 to 0x19 follow the same order as the entries in BijiListType's name and size arrays,
 * so they can index both.
 */
package com.dalrilor.bpen.common;

public interface BBBType {


    /*同步模式*/

    int SYNCHMODE_REALTIME = 0x00;
    /**
     * Both sync modes fit in the single mode byte that switchSynchronizationMode sends.
     */
    int SYNCHMODE_BATCH = 0x01;


      /*ACKMODE*/

    int ACKMODE_AUTO = 0x00;
    int ACKMODE_ACKYOURSELF = 0x01;
    int ACKMODE_STORELOCAL = 0x02;

    /*PAPERTYPE*/

    int PAPERTYPE_Paper_A4P = 0x00;
    int PAPERTYPE_Paper_A4L = 0x01;
    int PAPERTYPE_Paper_A5P = 0x02;
    int PAPERTYPE_Paper_A5L = 0x03;
    /**
     * Unlike A4 and A5, landscape A3 comes before portrait; index 4 in BijiListType's size table
     * is {420, 297} and index 5 is {297, 420}.
     */
    int PAPERTYPE_Paper_A3L = 0x04;
    int PAPERTYPE_Paper_A3P = 0x05;
    int PAPERTYPE_Paper_A2 = 0x06;

    int PAPERTYPE_Paper_B5P = 0x07;
    int PAPERTYPE_Paper_B5L = 0x08;
    int PAPERTYPE_Paper_B4P = 0x09;
    int PAPERTYPE_Paper_B4L = 0x0a;
    int PAPERTYPE_Paper_Big4K = 0x0b;
    int PAPERTYPE_Paper_Big8K = 0x0c;
    int PAPERTYPE_Paper_Normal8K = 0x0d;
    int PAPERTYPE_Paper_Big16KP = 0x0e;
    int PAPERTYPE_Paper_Big16KL = 0x0f;
    int PAPERTYPE_Paper_Normal16KP = 0x10;
    int PAPERTYPE_Paper_Normal16KL = 0x11;
    int PAPERTYPE_Paper_SNormal16K = 0x12;
    int PAPERTYPE_Paper_Normal32KP = 0x13;
    int PAPERTYPE_Paper_Normal32KL = 0x14;
    int PAPERTYPE_Paper_Special32KP = 0x15;
    int PAPERTYPE_Paper_Special32KL = 0x16;
    int PAPERTYPE_Paper_Lettler = 0x17;
    int PAPERTYPE_Paper_Legal = 0x18;
    /**
     * 0x19 (25) is the last constant; the 27th table entry, index 26, has no constant here.
     */
    int PAPERTYPE_Paper_Sticker = 0x19;


    // OTA 固件版本
    int ERROR_OTA_DOWNLOADING = 0x01;
    int ERROR_OTA_DOWNLOADED = 0x02;
    int OTA_READY = 0x04;
    /**
     * Failure states are negative, so they never collide with the positive states above.
     */
    int OTA_FAILED = -1;
    int OTA_DEVICE_NOT_CONNECT = -2;

    // CheckVersion
    int CHECKVERION_SUCESS = 1;
    int CHECKVERION_FAIL = 0;
    /**
     * Equal to CHECKVERION_FAIL, so the value alone cannot separate a missing device from any
     * other failure.
     */
    int CHECKVERION_FAIL_DEVICENOTCONNECT = 0;

    // ERROR TYPE

    int ERROR_TYPE_DOWNLOAD_FAILED = -1;
    /**
     * Every error type is negative, which keeps them apart from the positive OTA states.
     */
    int ERROR_TYPE_DEVICE_NOTCONNECT = -2;
    int ERROR_TYPE_MAC_ILLEGAL = -3;
    int ERROR_TYPE_UNABLE_TO_INITIALIZE_BLUETOOTHMANAGER = -4;
    int ERROR_TYPE_UNABLE_TO_OBTAIN_A_BLUETOOTHADAPTER = -5;
    int ERROR_TYPE_DEVICE_NOT_FOUND = -6;
    int ERROR_TYPE_DOWNURL_ISEMPTY = -7;
    int ERROR_TYPE_SAVEPATH_NOTEXIT = -8;
    int ERROR_TYPE_FILE_PERMISSION = -9;


    int POINT_TYPE_END = 0;
    int POINT_TYPE_PAGE_32 = 1;
    int POINT_TYPE_PAGE_64 = 2;
    int POINT_TYPE = 4;


}
