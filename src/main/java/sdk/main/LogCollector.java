/*
 * collect returns a list of strings for the given range, and getResult gives a ConsumerResult
 * describing the outcome.
 */
package sdk.main;

import java.util.List;

import org.json.JSONObject;

/** Collects the log files of a time range for a cloud log request, and reports how that went. */
public interface LogCollector {
    List<String> collect(long startTime, long endTime, JSONObject params);

    ConsumerResult getResult();
}
