package com.daldanor.goadventure.endless;

import com.badlogic.gdx.math.MathUtils;

/**
 * Shakes the level's camera by up to power for a while, then leaves it where following puts it.
 */
public class Rumble {
	public float time;
	private float power, offX, offY;

	public void rumble(float power, float time) {
		this.power = power;
		this.time = time;
	}

	public void rumble(float delta, Level level, Mainactor hero) {
		time -= delta;
		level.camera.position.sub(offX, offY, 0);
		offX = time > 0 ? MathUtils.random(-power, power) : 0;
		offY = time > 0 ? MathUtils.random(-power, power) : 0;
		level.camera.position.add(offX, offY, 0);
	}
}
