package app.welderix;

/**
 * A request as the network hooks (RequestMetrics.request, NetManager.UrlResolver) refer to it.
 */
public interface NetRequest {
}
