package com.dalrilor.bpen.callback;

/**
 * Answer of BiBiCommand.checkFirmwareVersion; status is BBBType.CHECKVERION_SUCESS on success.
 */
public interface CheckVersionCallback {
    public void callback(int status, String newestVersion, String fileUrl);

    public void onError(int status, String message);
}
