/*
 * Shows a short text that floats upward for a set time and then fires REMOVE so its owner can take
 * it off the stage; init() starts it.
 */
package com.daldanor.goadventure.endless;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ToastLabel extends Group {
	private Label label;
	private Label.LabelStyle style;
	public static final int REMOVE = 1;
	private float time;
	
	

	public ToastLabel() {
		time = -1;
		style = new Label.LabelStyle();
		style.font = Platformer.toastFont;
		label = new Label("", style);

		addActor(label);

	}

	public void init(String text, float time) {
		label.setText(text);

		label.setWidth(new GlyphLayout(style.font, text).width);
		label.setX(-label.getWidth() / 2);

		// A time of 0 becomes 0.3 s; until init() runs, time is -1 and act() does nothing.
		this.time = time == 0 ? 0.3f : time;
	}

	@Override
	public void act(float delta) {

		if (time > 0) {
			time -= delta;
			// Rises 100 units per second, so a 0.3 s toast moves about 30 units; resetting time to
			// -1 keeps REMOVE from firing twice.
			this.moveBy(0, 100 * delta);
			if (time <= 0) {
				time = -1;
				fire(new MessageEvent(REMOVE));
			}

		}

		super.act(delta);
	}

}
