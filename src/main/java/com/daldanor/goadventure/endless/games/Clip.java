/*
 * Draws one frame from a region cut into equal tiles, numbered left to right, then top to bottom.
 * playFrames steps through a sequence in act, and singleFrame stops it. Listeners hear each shown
 * frame and the end of a one-shot sequence.
 */
package com.daldanor.goadventure.endless.games;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * An actor showing frames split from one region, row by row: one frame held still, or a list of
 * frames played once or looping at the set frame rate.
 */
public class Clip extends Actor {

	public interface ClipListener {
		void onFrame(int num);

		void onComplete();
	}

	private final Array<TextureRegion> frames = new Array<TextureRegion>();
	private final Array<ClipListener> listeners = new Array<ClipListener>();
	private int[] playing;
	private boolean loop;
	private int index;
	private int frame;
	private float frameTime = 1 / 30f;
	private float time;

	public Clip(TextureRegion region, int frameWidth, int frameHeight) {
		for (TextureRegion[] row : region.split(frameWidth, frameHeight))
			frames.addAll(row);
		// split drops tiles that do not fit whole; the actor's size starts at one tile.
		setSize(frameWidth, frameHeight);
	}

	public void setFPS(int fps) {
		frameTime = 1f / fps;
	}

	public void playFrames(int[] frames, boolean loop) {
		playing = frames;
		this.loop = loop;
		index = 0;
		time = 0;
		// The first frame shows at once and the next comes frameTime later; an empty array throws
		// here.
		showFrame(frames[0]);
	}

	public void singleFrame(int num) {
		playing = null;
		showFrame(num);
	}

	public void addListener(ClipListener listener) {
		listeners.add(listener);
	}

	private void showFrame(int num) {
		frame = num;
		for (int i = 0; i < listeners.size; i++)
			listeners.get(i).onFrame(num);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (playing == null) return;
		time += delta;
		// The loop catches up on long frames. At 30 fps a delta of 0.11 seconds advances three
		// frames and keeps about 0.0067 in time. The null check ends the loop once a one-shot
		// sequence finishes.
		while (playing != null && time >= frameTime) {
			time -= frameTime;
			if (index + 1 < playing.length) {
				showFrame(playing[++index]);
			} else if (loop) {
				index = 0;
				showFrame(playing[0]);
			} else {
				playing = null;
				for (int i = 0; i < listeners.size; i++)
					listeners.get(i).onComplete();
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(frames.get(frame), getX(), getY(), getWidth(), getHeight());
		batch.setColor(1, 1, 1, 1);
	}
}
