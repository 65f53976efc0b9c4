/*
 * A decorative map tile whose image is the tiles region named by the map property "others", sized
 * to that image. It is removed from the level's entities once it leaves the viewport and isRemove
 * allows.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;

public class Other extends Entity {
    Level level;

    public Other(Level level, MapProperties prop) {
        this.level = level;
        // The key is "others"; a map object without it fails on null at toString.
        String type = prop.get("others").toString();
        Image img = new Image(Platformer.tiles.findRegion(type));
        setSize(img.getWidth(), img.getHeight());
        setImage(img);
    }

    @Override
    public void outViewPort() {
        if (level.isRemove(this)) {
            level.removeEnt(this);
        }
    }
}
