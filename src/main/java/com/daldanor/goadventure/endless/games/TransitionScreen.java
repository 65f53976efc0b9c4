package com.daldanor.goadventure.endless.games;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;

import java.util.ArrayList;

/**
 * Fades the current screen (if any) out and the next one in over the effects' total time, drawing
 * both without updating them, then hands the game to the next screen.
 */
public class TransitionScreen extends ScreenAdapter {

	public static class TransitionEffect {
		final float duration;

		public TransitionEffect(float duration) {
			this.duration = duration;
		}
	}

	private final Game game;
	private final StageGame current, next;
	private float duration, time;

	public TransitionScreen(Game game, StageGame current, StageGame next, ArrayList<TransitionEffect> effects) {
		this.game = game;
		this.current = current;
		this.next = next;
		for (TransitionEffect effect : effects)
			duration += effect.duration;
	}

	@Override
	public void render(float delta) {
		time += delta;
		if (time >= duration) {
			if (current != null) current.setAlpha(1);
			next.setAlpha(1);
			game.setScreen(next);
			return;
		}
		float half = duration / 2;
		if (time < half && current != null) {
			current.setAlpha(1 - time / half);
			current.draw();
		} else if (time >= half) {
			next.setAlpha((time - half) / half);
			next.draw();
		} else {
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		}
	}

	@Override
	public void resize(int width, int height) {
		if (current != null) current.resize(width, height);
		next.resize(width, height);
	}
}
