/*
 * Holds an image file by absolute path, name and modification time, so it can travel through a
 * Parcel and be compared by path. Equality and hashing both ignore letter case in the path, so the
 * same path in different case counts as one entry in lists and hashed collections.
 */
package fenvelin.imagekit;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FileImage implements Image {

    /**
     * Reads the fields in the order writeToParcel writes them (path, name, then time); changing
     * one side alone shifts every field.
     */
    protected FileImage(Parcel in) {
        this.filePath = in.readString();
        this.fileName = in.readString();
        this.lastModified = in.readLong();
    }

    public static final Parcelable.Creator<FileImage> CREATOR = new FileImageCreator();

    public final String filePath;
    public final String fileName;
    public final long lastModified;

    public FileImage(File file) {
        this.filePath = file.getAbsolutePath();
        this.fileName = file.getName();
        this.lastModified = file.lastModified();
    }

    public FileImage(String filePath, String fileName, long lastModified) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.lastModified = lastModified;
    }

    @Override
    public Uri getUri() {
        return Uri.fromFile(new File(filePath));
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        try {
            FileImage img = (FileImage) o;
            // Only the path is compared; the name and modification time play no part in equality.
            return this.filePath.equalsIgnoreCase(img.getFilePath());
        } catch (ClassCastException ignore) {
            ignore.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        int h = 0;
        if (filePath != null) {
            for (int i = 0; i < filePath.length(); i++) {
                // Lowercasing the uppercased char matches how equalsIgnoreCase compares chars, so
                // paths it treats as equal hash alike; for example "/A.jpg" and "/a.jpg" give the
                // same h.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(filePath.charAt(i)));
            }
        }
        return h;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeLong(this.lastModified);
    }

}
