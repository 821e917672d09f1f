package fenvelin.imagekit.selector;

import fenvelin.imagekit.FileImage;

import java.util.ArrayList;

/**
 * Told by SelectorFragment of every change of the selection; its host activity implements it.
 */
public interface SelectorCallback {

    void onImageSelected(FileImage file, ArrayList<FileImage> selectedFiles);

    void onImageDeselected(FileImage file, ArrayList<FileImage> selectedFiles);

    void onCameraImage(FileImage image, ArrayList<FileImage> selectedFiles);
}
