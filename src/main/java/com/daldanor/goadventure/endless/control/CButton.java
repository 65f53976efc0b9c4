/*
 * A hold-style control that tracks the one pointer holding it; isPressed is meant for polling each
 * frame. Both images are scaled by the same factor and never shrunk, so a 40-high image with
 * minHeight 60 grows 1.5 times.
 */
package com.daldanor.goadventure.endless.control;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * On-screen button at least minHeight tall, showing its down image while a pointer holds it.
 */
public class CButton extends Group {
	private final Image up, down;
	private int pointer = -1;

	public CButton(Image up, Image down, float minHeight) {
		this.up = up;
		this.down = down;
		float s = Math.max(1, minHeight / up.getHeight());
		for (Image img : new Image[] {up, down}) {
			img.setSize(img.getWidth() * s, img.getHeight() * s);
			// The images ignore touches, so hits land on the group and its listener.
			img.setTouchable(Touchable.disabled);
			addActor(img);
		}
		setSize(up.getWidth(), up.getHeight());
		press(-1);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int button) {
				// A second finger does not take over; only the first pointer's touchUp or exit
				// releases the button.
				if (pointer == -1) press(p);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int button) {
				if (p == pointer) press(-1);
			}

			@Override
			public void exit(InputEvent event, float x, float y, int p, Actor toActor) {
				if (p == pointer) press(-1);
			}
		});
	}

	private void press(int p) {
		pointer = p;
		up.setVisible(p == -1);
		down.setVisible(p != -1);
	}

	public boolean isPressed() {
		return pointer != -1;
	}
}
