/*
 * Builds the menu's settings overlay in the frame shared with PauseDialog, stacking title, music
 * toggle, sound toggle and back button down the window's centre. Each toggle starts from the saved
 * mute setting. A click saves the new setting and makes Media reapply volumes, so the change is
 * heard at once.
 */
package com.daldanor.goadventure.endless;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The menu's settings overlay: music and sound toggles as on screens/Option, back button firing 4.
 */
public class OptionDialog extends Group {

	public OptionDialog(float w, float h) {
		Image window = PauseDialog.frame(this, w, h);
		centre(new Image(Platformer.atlas.findRegion("setting_label")), window.getTop() - 24);
		Actor music = centre(toggle("music", true), window.getTop() - window.getHeight() / 3f);
		Actor sound = toggle("sound", false);
		// Added after the music toggle so its y can be read; sound sits directly under music with
		// no gap.
		centre(sound, music.getY() - sound.getHeight());
		Actor back = PauseDialog.button(this, "abort_btn", 4);
		centre(back, sound.getY() - back.getHeight() - 10);
	}

	private Actor centre(Actor a, float y) {
		addActor(a);
		a.setPosition(getWidth() / 2 - a.getWidth() / 2, y);
		return a;
	}

	private ToggleButton toggle(String name, final boolean music) {
		ToggleButton b = new ToggleButton(new Image(Platformer.atlas.findRegion(name + "_on")),
				new Image(Platformer.atlas.findRegion(name + "_off")));
		b.setOn(!(music ? Platformer.data.isMusicMuted() : Platformer.data.isSoundMuted()));
		b.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int message, Actor source) {
				if (music) Platformer.data.setMusicMute(message == 2);
				else Platformer.data.setSoundMute(message == 2);
				Platformer.media.updateState();
			}
		});
		return b;
	}
}
