package app.optional.share;

/**
 * The game's default adapter handed to the share SDK's config; the SDK keeps its own defaults.
 */
public class ShareDefaultAdapter {
}
