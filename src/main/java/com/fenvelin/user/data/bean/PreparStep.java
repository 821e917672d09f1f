package com.fenvelin.user.data.bean;

/**
 * One step of the preparation advice; img is a picture URL, imgResId the built-in picture.
 */
public class PreparStep {

    public String step;
    public String title;
    public String content;
    public String img;
    public int imgResId;
}
