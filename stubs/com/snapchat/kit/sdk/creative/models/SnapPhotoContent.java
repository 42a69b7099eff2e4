// Stand-in for Snapchat's Creative Kit (no registry serves it): a photo snap.
package com.snapchat.kit.sdk.creative.models;

import com.snapchat.kit.sdk.creative.media.SnapPhotoFile;

/** A photo snap. */
public class SnapPhotoContent extends SnapContent {
    public SnapPhotoContent(SnapPhotoFile photo) {
        super(photo.getFile(), "image/*");
    }
}
