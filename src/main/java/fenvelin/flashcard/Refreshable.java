/*
 * A one-method contract: a caller invokes refresh to have the implementer bring itself up to date.
 */
package fenvelin.flashcard;

public interface Refreshable {
    void refresh();
}
