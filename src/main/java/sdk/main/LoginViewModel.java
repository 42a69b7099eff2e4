/*
 * Plain public fields with no logic; unset ints read 0 and unset strings read null, and matching
 * is left to the code that reads them.
 */
package sdk.main;

/** A crash portrait from the crash settings, reported by MonitorLogger when a crash matches it. */
public class LoginViewModel {
    public String processName;
    public String className;
    public String methodName;
    public String threadName;
    public String appVersion;
    public int updateVersion;
    public String message;
    public String throwableClassName;
    public int osVersion;
}
