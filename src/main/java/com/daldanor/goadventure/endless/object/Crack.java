/*
 * A breakable floor piece. After heroOnCrack marks it as stepped on, update counts time, and after
 * 0.4 seconds it calls the level's destroyCrack and doRumble(2, 2).
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;

public class Crack extends Entity {

    String type;
    private Level level;
    protected float timer;
    boolean isStep;

    public Crack(Level level, String type) {

        this.level = level;
        this.type = type;

        Image img = new Image(Platformer.atlas.findRegion("crack_" + type));
        setSize(img.getWidth(), img.getHeight());
        setImage(img);
    }
    /**
     * Only sets the flag; both arguments are ignored, and a second call does not restart the
     * timer.
     */
    public void heroOnCrack(Crack crack, float delta){

        isStep = true;
        }

    public void update(float delta) {
        if (isStep) {
            // At 60 frames a second, the timer reaches 0.4 after about 24 updates, and the
            // following update calls destroyCrack.
            if (timer >= 0.4) {
                level.destroyCrack(this);
                level.doRumble(2, 2);
            } else {
                timer += delta;
            }
        }
    }
}
