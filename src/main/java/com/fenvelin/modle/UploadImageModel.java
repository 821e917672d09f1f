/*
 * Mutable state of one photo slot, changed through setters as the user picks, pans and uploads.
 * The custom writeObject and readObject write the default fields first, then the matrix's nine
 * values as one float array. Both methods must keep that order. A null matrix is written as a null
 * array and read back as null.
 */
package com.fenvelin.modle;

import android.graphics.Matrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One photo slot of a card being edited: its id (1000 + index), the picked local file or the
 * uploaded URL, the processed result URL, its page, its size on screen and the pan/zoom matrix.
 * Serializable so it can travel in an intent; the matrix goes as its nine values.
 */
public class UploadImageModel implements Serializable {
    private int imageId;
    private String localPath;
    private String imgUrl;
    private String imgResult;
    private int pageNum;
    /**
     * mWidth and mHeight are the slot's on-screen size. UpdateImage.processed divides them by
     * imageSctype and returns the plain URL when mWidth is 0 or less.
     */
    private double mWidth;
    private double mHeight;
    /**
     * Transient because android.graphics.Matrix is not Serializable; writeObject and readObject
     * carry it instead.
     */
    private transient Matrix matrix;
    /**
     * Divisor for the matrix values and slot size in UpdateImage.processed. The default 1.0 leaves
     * them unchanged, and it is serialised normally with the other fields.
     */
    private double imageSctype = 1.0;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgResult() {
        return imgResult;
    }

    public void setImgResult(String imgResult) {
        this.imgResult = imgResult;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public double getmWidth() {
        return mWidth;
    }

    public void setmWidth(double mWidth) {
        this.mWidth = mWidth;
    }

    public double getmHeight() {
        return mHeight;
    }

    public void setmHeight(double mHeight) {
        this.mHeight = mHeight;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public double getImageSctype() {
        return imageSctype;
    }

    public void setImageSctype(double imageSctype) {
        this.imageSctype = imageSctype;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Stays null when there is no matrix, so readObject can leave matrix unset instead of
        // building an identity one.
        float[] values = null;
        if (matrix != null) {
            values = new float[9];
            matrix.getValues(values);
        }
        // Written after defaultWriteObject, so readObject must read it after defaultReadObject.
        out.writeObject(values);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        float[] values = (float[]) in.readObject();
        if (values != null) {
            // A fresh Matrix is needed because transient fields come back null after
            // deserialisation.
            matrix = new Matrix();
            matrix.setValues(values);
        }
    }
}
