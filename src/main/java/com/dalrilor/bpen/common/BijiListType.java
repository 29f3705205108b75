/*
 * Two parallel lookup tables for paper types: index i of the name array and index i of the size
 * array describe the same paper. Both have 27 entries, so indices 0 to 26 are valid.
 */
package com.dalrilor.bpen.common;

public class BijiListType {
    /**
     * Index 26, "PaperType_BigBoard", is the only name without the "Paper_" prefix.
     */
    public final static String[] __paper_name = {"Paper_A4P",
            "Paper_A4L",
            "Paper_A5P",
            "Paper_A5L",
            "Paper_A3L",
            "Paper_A3P",
            "Paper_A2",

            "Paper_B5P",
            "Paper_B5L",
            "Paper_B4P",
            "Paper_B4L",
            "Paper_Big4K",
            "Paper_Big8K",
            "Paper_Normal8K",
            "Paper_Big16KP",
            "Paper_Big16KL",
            "Paper_Normal16KP",
            "Paper_Normal16KL",
            "Paper_SNormal16K",
            "Paper_Normal32KP",
            "Paper_Normal32KL",
            "Paper_Special32KP",
            "Paper_Special32KL",
            "Paper_Lettler",
            "Paper_Legal",
            "Paper_Sticker",
            "PaperType_BigBoard"
    };


    /**
     * Each row is {width, height}, so portrait A4 is {210, 297} and landscape A4 is {297, 210},
     * ISO A4 in millimetres; Letter and Legal use 215.9 mm widths.
     */
    public final static float __paper_size[][] = {{210, 297}, {297, 210}, {148, 210}, {210, 148},
            {420, 297}, {297, 420}, {420, 594}, {176, 250}, {250, 176},
            {250, 353}, {353, 250}, {570, 420}, {420, 285}, {370, 260},
            {210, 285}, {285, 210}, {185, 260}, {260, 185}, {170, 230},
            {130, 185}, {185, 130}, {115, 170}, {170, 115}, {215.9f, 279.4f}, {215.9f, 355.6f}, {130, 185}, {13000, 13000}};

}
