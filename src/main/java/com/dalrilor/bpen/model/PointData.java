/*
 * Serializable point record carrying float coordinates, line width, recognition rate, timestamp,
 * paper type, page id and stroke start and end flags. BlueDelegate hands lists of these points to
 * listeners for live and batch data.
 */
package com.dalrilor.bpen.model;

import java.io.Serializable;

public class PointData implements Serializable {
    boolean stroke_start; // 起始笔画
    boolean stroke_end;   // 结束笔画
    float x; // x坐标
    float y; // y坐标

    float linewidth;
    float decoderate; // 识别率
    int time_stamp; // 时间戳
    int paper_type; // 纸张类型
    int point_type; // 点类型
    long page_id; // 页码

    public PointData(){}

    /**
     * linewidth follows the coordinates and time_stamp sits between the two stroke flags, so
     * argument positions matter when calling.
     */
    public PointData(int paper_type, long page_id, float x, float y, float linewidth, boolean stroke_start, int time_stamp, boolean stroke_end, float decoderate) {
        this.paper_type = paper_type;
        this.page_id = page_id;
        this.x = x;
        this.y = y;
        this.stroke_start = stroke_start;
        this.time_stamp = time_stamp;
        this.stroke_end = stroke_end;
        this.decoderate = decoderate;
        this.linewidth = linewidth;
    }

    /**
     * Same as the full constructor without decoderate, which stays 0.
     */
    public PointData(int paper_type, long page_id, float x, float y, float linewidth, boolean stroke_start, int time_stamp, boolean stroke_end) {
        this.paper_type = paper_type;
        this.page_id = page_id;
        this.x = x;
        this.y = y;
        this.stroke_start = stroke_start;
        this.time_stamp = time_stamp;
        this.stroke_end = stroke_end;
        this.linewidth = linewidth;
    }


    /**
     * Builds a point that carries only the end flag and rate; coordinates, page and paper type
     * stay 0 and stroke_start stays false.
     */
    public PointData(boolean stroke_end, float decoderate) {
        this.stroke_end = stroke_end;
        this.decoderate = decoderate;
    }

    /**
     * Only the end flag is set; every other field keeps its default of 0 or false.
     */
    public PointData(boolean stroke_end) {
        this.stroke_end = stroke_end;
    }

    public void setDecoderate(float decoderate) {
        this.decoderate = decoderate;
    }

    public float getDecoderate() {
        return decoderate;
    }

    public int getPaper_type() {
        return paper_type;
    }

    public boolean isStroke_start() {
        return stroke_start;
    }

    public int getTime_stamp() { return time_stamp; }

    public void setPaper_type(int paper_type) { this.paper_type = paper_type; }

    public long getPage_id() { return page_id; }

    public void setPage_id(long page_id) {
        this.page_id = page_id;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setLinewidth(float linewidth) { this.linewidth = linewidth; }

    public float getlinewidth() { return linewidth; }

    public void setStroke_start(boolean stroke_start) { this.stroke_start = stroke_start; }

    public void setStroke_end(boolean stroke_end) {
        this.stroke_end = stroke_end;
    }

    public boolean isStroke_end() { return stroke_end; }

    public void setTime_stamp(int time_stamp) { this.time_stamp = time_stamp; }

    /**
     * There is no plain getX; the coordinates are read through get_x and get_y.
     */
    public float get_x() {
        return this.x;
    }

    public float get_y() {
        return this.y;
    }
}
