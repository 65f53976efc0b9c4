/*
 * HUD group showing a coin icon with a numeric label to its right; setCount rewrites the label
 * only when the count actually changes.
 */
package com.daldanor.goadventure.endless.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daldanor.goadventure.endless.Platformer;

public class CoinCounter extends Group{
     private int num;
     private Label label;

    public CoinCounter() {
	Image img=new Image(Platformer.atlas.findRegion("coin_icon"));
	addActor(img);
	Label.LabelStyle style=new Label.LabelStyle();
	style.font=Platformer.panelFont;
	label=new Label("555", style );
	this.setSize(img.getWidth()+20, img.getHeight()+20);
	addActor(label);
	label.setX(42);
	label.setY(15);
	// num starts at 0 and the label shows "0", so an early setCount(0) leaves the text as it is.
	label.setText("0");
    }
    public void setCount(int count){
	if(num!=count){
	    num=count;
	    label.setText(String.valueOf(num));
	}
    }
}
