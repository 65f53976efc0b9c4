/*
 * An ammunition pickup that carries a fixed amount and is shown with the bullet_stock atlas image
 * at 53 by 40.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.daldanor.goadventure.endless.Platformer;
import com.daldanor.goadventure.endless.games.Entity;

public class BulletStock extends Entity {
    private int amount;

    public BulletStock(int amount) {
        this.amount = amount;
        Image img = new Image(Platformer.atlas.findRegion("bullet_stock"));
        setImage(img);
        setSize(53f,40f);
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Gives an upward speed of 20 with no sideways speed, and sets restitution to 0.5.
     */
    public void throwUp() {
        restitution = 0.5f;
        setVY(20);
        setVX(0);
    }
}
