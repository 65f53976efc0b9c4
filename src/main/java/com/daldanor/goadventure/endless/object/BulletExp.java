/*
 * Plays the explosion sheet as a 70 by 70 clip at 20 frames a second, frames 0 to 3 once per
 * start(), and fires a MessageEvent with REMOVE when the clip completes so a listener can take it
 * out of the world.
 */
package com.daldanor.goadventure.endless.object;

import com.daldanor.goadventure.endless.MessageEvent;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Clip;
import com.daldanor.goadventure.endless.games.Entity;

/**
 * The burst where a kunai hits: start() plays it once, then it fires REMOVE.
 */
public class BulletExp extends Entity {
	public static final int REMOVE = 1;
	private final Clip clip;

	public BulletExp() {
		clip = new Clip(Platformer.atlas.findRegion("explosion"), 70, 70);
		clip.setFPS(20);
		clip.addListener(new Clip.ClipListener() {
			@Override
			public void onFrame(int num) {
			}

			@Override
			public void onComplete() {
				fire(new MessageEvent(REMOVE));
			}
		});
		setClip(clip);
		setSize(70, 70);
		noGravity = true;
		noCollision = true;
	}

	public void start() {
		clip.playFrames(new int[]{0, 1, 2, 3}, false);
	}
}
