/*
 * Holds a paper type with its width and height, which the constructor copies from
 * BijiListType.__paper_size at that type's index.
 */
package com.dalrilor.bpen.model;

import com.dalrilor.bpen.common.BijiListType;

public class Paper {
    int papertype;
    float width;
    float height;

    public Paper(int papertype) {
        float[] arr = BijiListType.__paper_size[papertype];
        this.width = arr[0];
        this.height = arr[1];
        this.papertype = papertype;
    }

    public int getPapertype() {
        return papertype;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Width and height keep their old values when the type changes; they are not looked up again.
     */
    public void setPapertype(int papertype) {
        this.papertype = papertype;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
