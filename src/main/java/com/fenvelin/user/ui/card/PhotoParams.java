package com.fenvelin.user.ui.card;

import fenvelin.imagekit.FileImage;

import java.util.ArrayList;

/**
 * The photos picked for a new page, where to put their scaled copies, and the largest size a copy
 * needs (the screen).
 */
class PhotoParams {

    final EditCardActivity activity;
    final ArrayList<FileImage> images;
    final String dir;
    final int maxWidth;
    final int maxHeight;

    PhotoParams(EditCardActivity activity, ArrayList<FileImage> images, String dir, int maxWidth, int maxHeight) {
        this.activity = activity;
        this.images = images;
        this.dir = dir;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
