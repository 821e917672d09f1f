/*
 * Callback that receives the Plugin that was clicked.
 */
package fenvelin.flashcard;

public interface ClickAction {

    public void onClick(Plugin plugin);
}
