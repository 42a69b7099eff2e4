package app.welderix;

/**
 * A connection as NetManager.CookieProvider refers to it.
 */
public interface NetConnection {
}
