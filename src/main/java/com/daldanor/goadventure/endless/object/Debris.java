/*
 * A pooled fragment with five possible images chosen at random in reset, gravity scaled to 0.7 and
 * collision turned off. start gives it a random velocity, and onSkipUpdate fires ON_FINISHED.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.daldanor.goadventure.endless.MessageEvent;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;

public class Debris extends Entity implements Pool.Poolable {
    public static int ON_FINISHED = 1;
    /**
     * Slot 0 stays empty so indexes 1 to 5 match the _d1 to _d5 suffixes.
     */
    private Image[] pieces = new Image[6];
    protected String type;
    public Debris(String type) {
        pieces[1] = new Image(Platformer.atlas.findRegion(type + "_d1"));
        pieces[2] = new Image(Platformer.atlas.findRegion(type + "_d2"));
        pieces[3] = new Image(Platformer.atlas.findRegion(type + "_d3"));
        pieces[4] = new Image(Platformer.atlas.findRegion(type + "_d4"));
        pieces[5] = new Image(Platformer.atlas.findRegion(type + "_d5"));

        setSize(23, 23);
        airFriction = 0;
        aFriction = 0.2f;
        gravityRatio = 0.7f;
        noCollision = true;
        reset();
    }

    public void start() {
        setVX((float) (Math.random() * 200 - 100));
        // The x speed falls in [-100, 100) and the y speed in [0, 500). Both are set directly, so
        // a reused fragment gets fresh values.
        setVY((float) (Math.random()*500));
    }

    public void reset() {
        // Both bounds are inclusive, so any of the five images can be chosen and the empty slot 0
        // never is.
        int index = MathUtils.random(1, 5);
        setImage(pieces[index]);
    }

    @Override
    public void onSkipUpdate() {
        fire(new MessageEvent(ON_FINISHED));
    }
}
