package sdk.main;

/** A crash portrait from the crash settings, reported by MonitorLogger when a crash matches it. */
public class LoginViewModel {
}
