/*
 * HUD group pairing a health-bar face image with a number label; setValue shows the given int as
 * text and skips the update when it equals the last value shown.
 */
package com.daldanor.goadventure.endless.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daldanor.goadventure.endless.Platformer;

public class HealthBar extends Group{
     /**
      * Starts at -1 rather than 3, so the first setValue call with any value but -1 rewrites the
      * label, even a call passing 3.
      */
     private int num=-1;
     private Image face;
     private Label label;

    public HealthBar() {
	face=new Image(Platformer.atlas.findRegion("health_bar_face"));
	addActor(face);
	Label.LabelStyle style=new Label.LabelStyle();
	style.font=Platformer.panelFont;
	label=new Label("555", style );
	this.setSize(face.getWidth()+20, face.getHeight()+20);
	addActor(label);
	label.setX(18);
	label.setY(10);
	label.setText("3");
    }
    public void setValue(int ratio){
	if(num!=ratio){
	    num=ratio;
	    label.setText(String.valueOf(ratio));
	}
    }
}
