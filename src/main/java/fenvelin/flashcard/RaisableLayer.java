package fenvelin.flashcard;

/**
 * Marks a layer that a selection raises above the other raisable layers. The card layers are not
 * raisable: a photo stays under the template drawn above it.
 */
public interface RaisableLayer {
}
