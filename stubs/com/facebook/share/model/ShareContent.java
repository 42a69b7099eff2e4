// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): share content.
package com.facebook.share.model;

/** Content a Facebook dialog shares. */
public abstract class ShareContent {
}
