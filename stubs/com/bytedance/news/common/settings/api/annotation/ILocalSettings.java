// Stand-in for the maker's settings library (not served by any registry): local settings.
package com.bytedance.news.common.settings.api.annotation;

/** A settings interface kept locally only, through its generated {@code <Name>$$Impl}. */
public interface ILocalSettings {
}
