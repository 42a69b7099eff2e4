// Stand-in for the maker's APM library (not served by any registry): the assertion reporter service.
package com.bytedance.services.apm.api;

/** Service that reports failed assertions; found through ServiceLocator (none is registered). */
public interface IEnsure {
}
