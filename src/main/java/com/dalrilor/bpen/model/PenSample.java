/*
 * Plain data holder for one pen sample: position, pressure, timestamp, page and paper identifiers,
 * and flags marking the first and last sample of a stroke. PenFileStore reads it through the
 * getters to build binary records.
 */
package com.dalrilor.bpen.model;

public class PenSample {
    int timeStamp;

    long pageId;

    int pointX;

    int pointY;

    int paperType;

    boolean strokeStart;
    /**
     * strokeEnd has no setter, so only the full constructor can make it true. The empty
     * constructor leaves every field 0 or false.
     */
    boolean strokeEnd;

    int pressure;

    public PenSample() {

    }
    /**
     * The arguments come in a different order than the fields, with pressure between the two
     * stroke flags, so check positions when calling.
     */
    public PenSample(int timeStamp, long pageId, int pointX,int pointY,int paperType,boolean strokeStart,int pressure ,boolean strokeEnd) {
        this.timeStamp = timeStamp;
        this.pageId = pageId;
        this.pointX = pointX;
        this.pointY = pointY;
        this.paperType = paperType;
        this.strokeStart = strokeStart;
        this.pressure = pressure;
        this.strokeEnd = strokeEnd;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public void setPointX(int pointX) {
        this.pointX = pointX;
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public void setStrokeStart(boolean strokeStart) {
        this.strokeStart = strokeStart;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public long getPageId() {
        return pageId;
    }

    public int getPointX() {
        return pointX;
    }

    public int getPointY() {
        return pointY;
    }

    public int getPaperType() {
        return paperType;
    }

    public boolean isStrokeStart() {
        return strokeStart;
    }

    public boolean isStrokeEnd() {
        return strokeEnd;
    }

    public int getPressure() {
        return pressure;
    }
}
