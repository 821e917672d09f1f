package fenvelin.emojicon;

import android.content.Context;

import fenvelin.emojicon.emoji.Emojicon;

public interface EmojiconRecents {
	/**
	 * In this function, you need to manage the recent emojis.
	 * When this function is called, you need to store the emoji
	 * 
	 * @param context
	 * @param emojicon
	 */
	public void addRecentEmoji(Context context, Emojicon emojicon);
 
}
