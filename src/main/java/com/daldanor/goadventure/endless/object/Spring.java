/*
 * A spring pad animated from 70 by 70 frames of the spring region. tosHero switches it to THROW,
 * which plays the throw frames once. When the clip reports completion, the listener returns it to
 * IDLE on frame 0. force is public so other code can read it.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.math.Rectangle;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Clip;
import com.daldanor.goadventure.endless.games.Entity;

public class Spring extends Entity {
    protected static final int IDLE = 1;
    private static final int THROW = 2;
    private Clip clip;
    protected boolean waitingOnComplete;
    /**
     * Starts at -1, which matches neither state, so the first chState to IDLE or THROW always goes
     * through.
     */
    protected int state = -1;
    /**
     * Six frames at 30 per second, about 0.2 seconds, ending back on frame 0.
     */
    protected int[] throwFrames = {0, 1, 2, 3, 3, 0};
    public float force;

    public Spring(Rectangle rect, float force) {
        this.rect = rect;
        // The stored force is five sixths of the given one, so 600 becomes 500.
        this.force = force - (force / 6);
        noLandCollision = true;
        noGravity = true;

        clip = new Clip(Platformer.atlas.findRegion("spring"), 70, 70);
        setSize(rect.width, rect.height);
        clip.setFPS(30);
        setClip(clip);

        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {

            }

            @Override
            public void onComplete() {

                chState(IDLE);
            }
        });

    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }

    /**
     * A request for the current state is ignored. While waitingOnComplete is set, only a forced
     * change goes through, and it clears the flag. This class never sets the flag to true.
     */
    protected void chState(int newstate, boolean forced) {
        if (state == newstate) return;
        if (waitingOnComplete) {
            if (!forced) return;
            waitingOnComplete = false;
        }

        int oldState = state;
        state = newstate;

        switch (state) {
            case IDLE:
                clip.singleFrame(0);
                break;
            case THROW:
                clip.playFrames(throwFrames, false);
                break;
            // Unknown states revert to the old one, so state only ever holds -1, IDLE or THROW.
            default:
                state = oldState;
        }
    }

    /**
     * A second call during the throw animation does nothing because state is already THROW.
     */
    public void tosHero() {
        chState(THROW);
    }
}
