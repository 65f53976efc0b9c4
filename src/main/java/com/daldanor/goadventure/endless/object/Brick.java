/*
 * Builds a fixed brick entity whose image is the shared atlas region named "brick-" followed by
 * its type, and sizes the entity to match that image.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;

public class Brick extends Entity {
    String type;

    public Brick(Level level, String type) {
        this.type = type;

        Image img = new Image(Platformer.atlas.findRegion("brick-" + type));
        setSize(img.getWidth(), img.getHeight());
        setImage(img);
    }


}
