/*
 * Callback contract for a firmware update. It covers download progress, success and errors, then
 * the per-device DFU stages from connecting through progress to completion and disconnection. A
 * general error report comes with a code and message.
 */
package com.dalrilor.bpen.callback;

public interface OtaUpdateCallback {

    public void downloadProgresscallback(int progress);

    public void onFirmwareValidating(String deviceAddress);

    public void onDownloadErrorCallback(int errorCode,String errorMessage);

    public void onDeviceConnecting(String deviceAddress);

    public void onDeviceConnected(String deviceAddress);

    public void onDfuProcessStarting(String deviceAddress);

    public void onDfuProcessStarted(String deviceAddress);

    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal);

    public void onDeviceDisconnecting(String deviceAddress);

    public void onDeviceDisconnected(String deviceAddress);

    public void onDfuCompleted(String deviceAddress);

    public void downloadSucesscallback();


    public void onError(int errorCode, String errorMessage);

}
