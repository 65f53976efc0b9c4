/*
 * A ground tile whose image is the tiles region named by the map property "ground". It is taken
 * out of the level's ground set once it leaves the viewport and isRemove agrees.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;

public class Ground extends Entity {
    Level level;

    public Ground(Level level, MapProperties prop) {
        this.level = level;
        String type = prop.get("ground").toString();
        Image img = new Image(Platformer.tiles.findRegion(type));
        // The size is fixed at 70 by 70 whatever the image's own size, matching the 70-unit rows
        // that PopLand uses.
        setSize(70, 70);
        setImage(img);
    }

    @Override
    public void outViewPort() {
        if (level.isRemove(this)) {
            level.removeGround(this);
        }
    }
}
