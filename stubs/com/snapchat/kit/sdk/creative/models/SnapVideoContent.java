// Stand-in for Snapchat's Creative Kit (no registry serves it): a video snap.
package com.snapchat.kit.sdk.creative.models;

import com.snapchat.kit.sdk.creative.media.SnapVideoFile;

/** A video snap. */
public class SnapVideoContent extends SnapContent {
    public SnapVideoContent(SnapVideoFile video) {
        super(video.getFile(), "video/*");
    }
}
