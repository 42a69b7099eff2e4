// Stand-in for Snapchat's Creative Kit (no registry serves it): a photo file.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

/** A photo Snapchat takes. */
public class SnapPhotoFile {
    private final File file;

    SnapPhotoFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
