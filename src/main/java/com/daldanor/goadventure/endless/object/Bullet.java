/*
 * A gravity-free, animated player bullet that moves along x once launched. It reports its own end
 * through MessageEvents: REMOVE when it hits a wall, and REMOVE_NO_EXP when onSkipUpdate runs. A
 * listener decides what each code does.
 */
package com.daldanor.goadventure.endless.object;

import com.daldanor.goadventure.endless.MessageEvent;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Clip;
import com.daldanor.goadventure.endless.games.Entity;

public class Bullet extends Entity {

    public static final int REMOVE = 1;
    public static final int REMOVE_NO_EXP = 2;
    private float damage = 5f;
    private Clip clip;
    private float speed;
    public Bullet() {
        // Frames of 100 by 49 are cut from the bullet region, and launch loops frames 0 to 2 at 12
        // per second.
        clip = new Clip(Platformer.atlas.findRegion("bullet"), 100, 49);
        setClip(clip);
        clip.setFPS(12);

        noGravity = true;

        edgeUpdateLimRatio = 0.1f;
        restitution = 1;
        airFriction = 0;
        friction = 0;
    }

    public void launch(boolean toLeft, float speed) {
        clip.playFrames(new int[]{0, 1, 2}, true);
        setV(0, 0);
        // The x speed is 500 plus the passed speed, so a speed of 120 gives 620, always in the
        // positive x direction.
        setVX(500f + speed);
        setVY(0);
    }

    @Override
    public void hitWall(Entity wall) {
        fire(new MessageEvent(REMOVE));
    }

    public float getDamage() {
        return damage;
    }

    @Override
    public void onSkipUpdate() {
        fire(new MessageEvent(REMOVE_NO_EXP));
    }
}
