/*
 * Holds one pen point as plain fields behind getters and setters, serializable as a whole.
 * Pressure is the only logic: setRawPressure stores the raw value and then calls updatePressure,
 * which derives the normalized value through CommonUtils.normalizePressure, so raw values at or
 * below 31 store a pressure of 0.
 */
package com.dalrilor.bpen.model;

import com.dalrilor.bpen.common.CommonUtils;

import java.io.Serializable;

/**
 * Serializable point record; pressure is derived from rawPressure and both are stored.
 */
public class BasePointData implements Serializable {
    float x;
    float y;
    long timestamp;
    int rawPressure; // raw pressure value
    /**
     * There is no upper clamp, so raw values above 255 give a pressure above 1.0; for example, raw
     * 479 gives (479 - 31) / 224 = 2.0.
     */
    float pressure; // normalized from rawPressure

    boolean penDown;
    boolean synced;
    /**
     * setPaperType stores any int without a range check.
     */
    int paperType;

    long pageIndex;
    float decodeRate;

    public float getDecodeRate() {
        return decodeRate;
    }

    public long getPageIndex() {
        return pageIndex;
    }

    public int getRawPressure() {
        return rawPressure;
    }

    public boolean isPenDown() {
        return penDown;
    }

    public int getPaperType() {
        return this.paperType;
    }
    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Always set pressure through this method. Assigning rawPressure directly leaves pressure
     * stale until updatePressure runs.
     */
    public void setRawPressure(int rawPressure) {
        this.rawPressure = rawPressure;
        // This runs after the assignment so that normalization reads the new raw value and not the
        // old one.
        updatePressure();
    }

    /**
     * Recomputes pressure with CommonUtils.normalizePressure; raw 255 gives (255 - 31) / 224 =
     * 1.0.
     */
    public void updatePressure() {
        this.pressure = CommonUtils.normalizePressure(rawPressure);
    }

    public float getPressure() {
        return pressure;
    }

    public void setPenDown(boolean penDown) {
        this.penDown = penDown;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
