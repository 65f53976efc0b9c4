/*
 * Builds the pause overlay and the two helpers OptionDialog shares. frame sizes a dialog, dims
 * what lies under it and centres the window image. button adds an image button that plays a click
 * and fires a code from the dialog. Play sits centred, with home to its left and retry to its
 * right, each 20 apart.
 */
package com.daldanor.goadventure.endless;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Pause overlay over the level: fires 1 to resume, 2 to retry, 3 to leave to the menu.
 */
public class PauseDialog extends Group {

	public PauseDialog(Level level) {
		frame(this, level.getWidth(), level.getHeight());
		ImageButton home = button(this, "home_btn", 3), play = button(this, "play_btn", 1), retry = button(this, "retry_btn", 2);
		play.setPosition(getWidth() / 2 - play.getWidth() / 2, getHeight() / 2 - play.getHeight() / 2);
		home.setPosition(play.getX() - home.getWidth() - 20, getHeight() / 2 - home.getHeight() / 2);
		retry.setPosition(play.getRight() + 20, getHeight() / 2 - retry.getHeight() / 2);
	}

	static Image frame(Group dialog, float w, float h) {
		dialog.setSize(w, h);
		// Returning true marks touch-downs in the dialog as handled, so the stage reports them
		// consumed and an InputMultiplexer does not pass them on to a stage behind.
		dialog.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});
		Image bg = new Image(Platformer.atlas.findRegion("transparent"));
		bg.setSize(w, h);
		dialog.addActor(bg);
		Image window = new Image(Platformer.atlas.findRegion("dialog"));
		window.setPosition(w / 2 - window.getWidth() / 2, h / 2 - window.getHeight() / 2);
		dialog.addActor(window);
		return window;
	}

	static ImageButton button(final Group dialog, String name, final int message) {
		ImageButton b = new ImageButton(new TextureRegionDrawable(Platformer.atlas.findRegion(name)),
				new TextureRegionDrawable(Platformer.atlas.findRegion(name + "_down")));
		b.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Platformer.media.playSound("click");
				// Fired from the dialog rather than the button, so listeners on the dialog get the
				// code and see the dialog as the source.
				dialog.fire(new MessageEvent(message));
			}
		});
		dialog.addActor(b);
		return b;
	}
}
