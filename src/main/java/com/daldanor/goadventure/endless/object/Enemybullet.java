/*
 * An enemy projectile aimed at the main actor. launch arms it with a speed and a starting timer.
 * update adds delta until the timer passes 0.5. It then records its own position and the actor's
 * position once. From then on, each frame sets a velocity along that fixed line at 0.8 of the
 * speed. When the bullet is 300 or more from its recorded start, it fires REMOVE; onSkipUpdate
 * fires REMOVE_NO_EXP.
 */
package com.daldanor.goadventure.endless.object;

import com.daldanor.goadventure.endless.Mainactor;
import com.daldanor.goadventure.endless.MessageEvent;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Clip;
import com.daldanor.goadventure.endless.games.Entity;

public class Enemybullet extends Entity {

    public static final int REMOVE = 1;
    public static final int REMOVE_NO_EXP = 2;
    float speedFactor = 0.8f;
    float speed;
    float startX;
    float startY;
    float endX;
    float endY;
    float timer;
    float distance;
    float directionX;
    float directionY;

    private Mainactor mainactor;
    /**
     * True from launch until the first throwing frame, so the target is captured only once per
     * launch.
     */
    boolean setOnce = false;

    private final float maxDistance = 300;
    protected boolean ready;


    private float damage = 1;
    private Clip clip = new Clip(Platformer.atlas.findRegion("bullet"), 40, 40);


    public Enemybullet() {
        ready = false;
        setClip(clip);
        clip.setFPS(12);
        noGravity = true;
        noLandCollision = true;
    }

    /**
     * ready starts false, so nothing is aimed before this call. A timer above 0.5 skips the wait,
     * while 0 waits half a second.
     */
    public void launch(Mainactor mainactor, float speed, float timer) {

        this.mainactor = mainactor;
        this.timer = timer;
        this.speed = speed;
        clip.playFrames(new int[]{0, 1, 2, 3}, true);
        setV(0, 0);
        ready = true;
        setOnce = true;
    }


    public float getDamage() {
        return damage;
    }

    @Override
    public void update(float delta) {

        if (ready) {
            // Starting at 0.2, for example, the timer needs 0.3 more seconds of delta before the
            // throw begins.
            if (timer > 0.5) {

                // Target is fixed once, at the moment the throw starts
                if (setOnce) {
                    startX = getX();
                    startY = getY();
                    endX = mainactor.getX();
                    endY = mainactor.getY();
                    setOnce = false;
                }

                throwNow();
            } else timer += delta;
        }

        // Flips the sprite to face its horizontal motion, and zero x speed counts as facing left.
        if (v.x > 0) {
            setScaleX(1);
        } else {
            setScaleX(-1);
        }
        super.update(delta);
    }

    private void throwNow() {
        throwNow(true);
    }

    private void throwNow(boolean throwNow) {

        // The direction is the unit vector from start to target. Start (0,0) and target (300,400)
        // give distance 500 and direction (0.6, 0.8), so a speed of 100 yields a velocity of (48,
        // 64). If the actor stands exactly at the start, the distance is 0 and the components
        // become NaN.
        distance = (float) Math.sqrt(Math.pow(endX - startX, 2) + Math.pow(endY - startY, 2));
        directionX = (endX - startX) / distance;
        directionY = (endY - startY) / distance;
        setVX(directionX * speed * speedFactor);
        setVY(directionY * speed * speedFactor);
        // Distance is measured from the recorded start, not from the target, so the bullet keeps
        // flying past a closer actor until it is 300 units out.
        if (Math.sqrt(Math.pow(this.getX() - startX, 2) + Math.pow(this.getY() - startY, 2)) >= maxDistance) {
            fire(new MessageEvent(REMOVE));
        }
    }

    @Override
    public void onSkipUpdate() {
        fire(new MessageEvent(REMOVE_NO_EXP));
    }
}
