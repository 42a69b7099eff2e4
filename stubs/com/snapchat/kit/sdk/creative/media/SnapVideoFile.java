// Stand-in for Snapchat's Creative Kit (no registry serves it): a video file.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

/** A video Snapchat takes. */
public class SnapVideoFile {
    private final File file;

    SnapVideoFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
