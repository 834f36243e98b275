/*
 * Marker interface with no methods; implementing it adds no obligations.
 */
package app.ui.callback;

public interface PlaceholderViewB {
}
