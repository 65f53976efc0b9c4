package com.daldanor.goadventure.endless;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Hands each MessageEvent on as its code and the actor that fired it.
 */
public abstract class MessageListener implements EventListener {

	@Override
	public boolean handle(Event event) {
		if (!(event instanceof MessageEvent)) return false;
		receivedMessage(((MessageEvent) event).message, event.getTarget());
		return true;
	}

	protected abstract void receivedMessage(int message, Actor source);
}
