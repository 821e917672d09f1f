package fenvelin.imagekit;

import java.util.ArrayList;

/**
 * A folder of the device's images: its name, path, the newest image as cover and its images.
 */
public class ImageFolder {

    public String name;
    public String path;
    public FileImage cover;
    public ArrayList<FileImage> images = new ArrayList<>();

    public ImageFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /** Folders are the same when their paths are. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageFolder && path != null && path.equalsIgnoreCase(((ImageFolder) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
