// Stand-in for Snapchat's Creative Kit (no registry serves it): content of a snap.
package com.snapchat.kit.sdk.creative.models;

import java.io.File;

/** A snap's media file and its type. */
public abstract class SnapContent {
    private final File file;
    private final String mimeType;

    SnapContent(File file, String mimeType) {
        this.file = file;
        this.mimeType = mimeType;
    }

    public File getFile() {
        return file;
    }

    public String getMimeType() {
        return mimeType;
    }
}
