/*
 * Shows one of two stacked images by state, takes the on image's size, and starts off. A click
 * flips the state before firing, so the message carries the new state. setOn fires nothing, which
 * lets owners show a saved state silently.
 */
package com.daldanor.goadventure.endless;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Two-image switch; a click flips it and fires MessageEvent 1 when switched on, 2 when off.
 */
public class ToggleButton extends Group {
	private final Image on, off;
	private boolean isOn;

	public ToggleButton(Image on, Image off) {
		this.on = on;
		this.off = off;
		addActor(on);
		addActor(off);
		setSize(on.getWidth(), on.getHeight());
		setOn(false);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setOn(!isOn);
				fire(new MessageEvent(isOn ? 1 : 2));
			}
		});
	}

	public void setOn(boolean isOn) {
		this.isOn = isOn;
		on.setVisible(isOn);
		off.setVisible(!isOn);
	}
}
