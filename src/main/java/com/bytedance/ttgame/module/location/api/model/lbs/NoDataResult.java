package com.bytedance.ttgame.module.location.api.model.lbs;

/**
 * Success of a location service request that returns no data.
 */
public class NoDataResult {
}
