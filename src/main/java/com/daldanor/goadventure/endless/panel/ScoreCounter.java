/*
 * HUD group showing a score icon and the score with space-separated thousands; setScore redraws
 * the label only when the value changes.
 */
package com.daldanor.goadventure.endless.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daldanor.goadventure.endless.Platformer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ScoreCounter extends Group{
     /**
      * -1 makes the constructor's setScore(0) differ from num, so the label gets filled in.
      */
     private int num=-1;
     private Label label;
     DecimalFormat format;
    public ScoreCounter() {
	DecimalFormatSymbols symbols=new DecimalFormatSymbols();
	symbols.setGroupingSeparator(' ');
	// Groups digits in threes with a space, so 1234567 becomes "1 234 567" and 999 stays "999".
	format=new DecimalFormat("#,###", symbols );
	Image img=new Image(Platformer.atlas.findRegion("score_icon"));
	addActor(img);
	Label.LabelStyle style=new Label.LabelStyle();
	style.font=Platformer.panelFont;
	label=new Label("555", style );
	this.setSize(img.getWidth()+20, img.getHeight()+20);
	setScore(0);
	addActor(label);
	label.setX(56);
	label.setY(15);
    }
    public void setScore(int score){
	if(num!=score){
	    num=score;
	    label.setText(format.format(score));
	}
    }
}
