package com.daldanor.goadventure.endless;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * A small coded message that an actor fires to the listeners on it and its ancestors.
 */
public class MessageEvent extends Event {
	public final int message;

	public MessageEvent(int message) {
		this.message = message;
	}
}
