/*
 * An extra-life pickup shown with the life atlas image; throwUp gives it an upward speed of 20 and
 * a restitution of 0.5.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;

public class Life extends Entity {
    public Life() {
        Image img = new Image(Platformer.atlas.findRegion("life"));
        // The image is 50 by 50 while the entity box is 50 by 40, so the two differ in height.
        img.setSize(50,50);
        setSize(50,40);
        setImage(img);
    }


    public void throwUp() {
        restitution = 0.5f;
        setVY(20);
        setVX(0);
    }
}
