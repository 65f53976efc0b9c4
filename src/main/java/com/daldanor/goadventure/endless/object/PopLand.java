/*
 * A block that rises into place. It has no gravity, and once the camera comes within 250 of it, it
 * moves up 5 per update until it reaches row y above the given rectangle's bottom, where it is
 * snapped exactly.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.daldanor.goadventure.endless.Level;
import com.daldanor.goadventure.endless.Platformer;

public class PopLand extends Object {

    Rectangle rect;
    int y;

    public PopLand(Level level, Rectangle rect, int y) {
        this.level = level;
        this.rect = rect;
        this.y = y;
        noGravity = true;
        edgeUpdateLimRatio = 1;

        Image img = new Image(Platformer.tiles.findRegion("block"));
        setSize(70, 70);
        setImage(img);
    }


    @Override
    public void update(float delta) {
        // Rises only once the camera has come close enough
        if (level.getCamera().position.x + 250 < this.getX()) return;

        // The target is rect.y + y*70 - 35, so rect.y 140 and y 2 give 245. A step of 5 can
        // overshoot by up to 5, and the else branch then sets y to exactly the target.
        if (getY() < rect.y + y * 70 - 35) {
            moveBy(0, 5);
        } else setY(rect.y + y * 70 - 35);
    }

}
