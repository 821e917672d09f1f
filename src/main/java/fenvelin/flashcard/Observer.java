/*
 * Single callback TextPlugin invokes after its text, size or color changes.
 */
package fenvelin.flashcard;

public interface Observer {
    void onObserve();
}
