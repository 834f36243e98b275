package app.tag.listener;

/**
 * Marker interface for tag components.
 */
public interface TagMarker {
    // Marker only, no required methods.
}
