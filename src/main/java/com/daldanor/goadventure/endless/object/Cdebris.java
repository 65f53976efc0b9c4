/*
 * A pooled fragment that picks one of four atlas images at random, built from its type. It takes a
 * random velocity when started and fires ON_FINISHED when onSkipUpdate runs.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.daldanor.goadventure.endless.MessageEvent;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;

public class Cdebris extends Entity implements Pool.Poolable {
    public static int ON_FINISHED = 1;
    /**
     * Slot 0 stays empty, so indexes 1 to 4 match the _c1 to _c4 suffixes and the range used in
     * reset.
     */
    private Image[] pieces = new Image[5];
    protected String type;

    public Cdebris(String type) {
        pieces[1] = new Image(Platformer.atlas.findRegion(type + "_c1"));
        pieces[2] = new Image(Platformer.atlas.findRegion(type + "_c2"));
        pieces[3] = new Image(Platformer.atlas.findRegion(type + "_c3"));
        pieces[4] = new Image(Platformer.atlas.findRegion(type + "_c4"));

        setSize(23, 23);
        noLandCollision = true;
        airFriction = 0;
        aFriction = 0.2f;
        reset();
    }

    public void start() {
        setV(0, 0);
        // The x speed is uniform in [-100, 100) and the y speed in [0, 100), so pieces scatter
        // sideways and upward.
        setVX((float) (Math.random() * 200 - 100));
        setVY((float) (Math.random() * 100));
    }

    @Override
    public void reset() {
        // MathUtils.random(1, 4) includes both ends, so the empty slot 0 is never picked.
        int index = MathUtils.random(1, 4);
        setImage(pieces[index]);
    }

    @Override
    public void onSkipUpdate() {
        fire(new MessageEvent(ON_FINISHED));
    }
}
