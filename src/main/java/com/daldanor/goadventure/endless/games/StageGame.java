package com.daldanor.goadventure.endless.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * A screen on a fixed virtual size: a world stage with an overlay stage above it for the panel and
 * dialogs. The overlay gets touches first; keys go to keyDown and keyUp. Each frame runs update,
 * then acts and draws both stages.
 */
public class StageGame implements Screen {

	public interface Callback {
		void call(int code);
	}

	private static int appWidth = 800, appHeight = 480;

	protected Stage stage;
	final Stage overlay;
	private final InputMultiplexer input;
	private Callback callback;
	private final Array<String> delayCodes = new Array<String>();
	private final Array<Float> delayTimes = new Array<Float>();

	public StageGame() {
		stage = new Stage(new FitViewport(appWidth, appHeight));
		overlay = new Stage(new FitViewport(appWidth, appHeight), stage.getBatch());
		input = new InputMultiplexer(overlay, stage, new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				return StageGame.this.keyDown(keycode);
			}

			@Override
			public boolean keyUp(int keycode) {
				return StageGame.this.keyUp(keycode);
			}
		});
	}

	public static void setAppSize(int w, int h) {
		appWidth = w;
		appHeight = h;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void call(int code) {
		if (callback != null) callback.call(code);
	}

	public void addChild(Actor actor) {
		stage.addActor(actor);
	}

	public void removeChild(Actor actor) {
		actor.remove();
	}

	public void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	public void removeOverlayChild(Actor actor) {
		actor.remove();
	}

	public float getWidth() {
		return appWidth;
	}

	public float getHeight() {
		return appHeight;
	}

	/**
	 * Scales the actor, keeping its aspect, to cover the screen's width, its height, or both.
	 */
	public void fillScreen(Actor actor, boolean fillWidth, boolean fillHeight) {
		float scale = 0;
		if (fillWidth) scale = getWidth() / actor.getWidth();
		if (fillHeight) scale = Math.max(scale, getHeight() / actor.getHeight());
		if (scale > 0) actor.setSize(actor.getWidth() * scale, actor.getHeight() * scale);
	}

	public void centerActorX(Actor actor) {
		actor.setX((getWidth() - actor.getWidth()) / 2);
	}

	public void centerActorXY(Actor actor) {
		actor.setPosition((getWidth() - actor.getWidth()) / 2, (getHeight() - actor.getHeight()) / 2);
	}

	/**
	 * Millimetres on the device's screen in virtual pixels.
	 */
	public float mmToPx(float mm) {
		return mm * Gdx.graphics.getPpcX() / 10 * getWidth() / Math.max(1, Gdx.graphics.getWidth());
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	protected void update(float delta) {
	}

	/**
	 * Calls onDelayCall(code) once the given seconds have passed.
	 */
	public void delayCall(String code, float seconds) {
		delayCodes.add(code);
		delayTimes.add(seconds);
	}

	protected void onDelayCall(String code) {
	}

	@Override
	public void render(float delta) {
		for (int i = delayTimes.size - 1; i >= 0; i--) {
			float left = delayTimes.get(i) - delta;
			if (left > 0) {
				delayTimes.set(i, left);
			} else {
				String code = delayCodes.removeIndex(i);
				delayTimes.removeIndex(i);
				onDelayCall(code);
			}
		}
		update(delta);
		act(delta);
		draw();
	}

	protected void act(float delta) {
		stage.act(delta);
		overlay.act(delta);
	}

	/**
	 * Clears the screen and draws both stages without updating them.
	 */
	void draw() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.getViewport().apply();
		stage.draw();
		overlay.getViewport().apply();
		overlay.draw();
	}

	/**
	 * Fades both stages by the given alpha; used by TransitionScreen.
	 */
	void setAlpha(float alpha) {
		stage.getRoot().getColor().a = alpha;
		overlay.getRoot().getColor().a = alpha;
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(input);
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, false);
		overlay.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		if (Gdx.input.getInputProcessor() == input) Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose() {
		overlay.dispose();
		stage.dispose();
	}
}
