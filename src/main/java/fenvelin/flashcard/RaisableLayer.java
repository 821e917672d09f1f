package fenvelin.flashcard;

/**
 * Marks a layer that a selection raises above the other raisable layers.
 */
public interface RaisableLayer {
}
