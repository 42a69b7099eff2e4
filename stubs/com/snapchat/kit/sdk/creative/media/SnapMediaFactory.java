// Stand-in for Snapchat's Creative Kit (no registry serves it): checks media files.
package com.snapchat.kit.sdk.creative.media;

import com.snapchat.kit.sdk.creative.exceptions.SnapMediaSizeException;

import java.io.File;

/** Makes snap media of files, within Snapchat's size limits. */
public class SnapMediaFactory {
    private static final long MAX_PHOTO_BYTES = 15L * 1024 * 1024;
    private static final long MAX_VIDEO_BYTES = 300L * 1024 * 1024;

    public SnapPhotoFile getSnapPhotoFromFile(File file) throws SnapMediaSizeException {
        return new SnapPhotoFile(check(file, MAX_PHOTO_BYTES));
    }

    public SnapVideoFile getSnapVideoFromFile(File file) throws SnapMediaSizeException {
        return new SnapVideoFile(check(file, MAX_VIDEO_BYTES));
    }

    private static File check(File file, long maxBytes) throws SnapMediaSizeException {
        if (file.length() > maxBytes) {
            throw new SnapMediaSizeException(file + " is larger than " + maxBytes + " bytes");
        }
        return file;
    }
}
