/*
 * Builds a particle effect from the description file images/tes.p, with its images taken from the
 * images folder, and starts it as soon as it is constructed.
 */
package com.daldanor.goadventure.endless.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.daldanor.goadventure.endless.Mainactor;

public class Particles {

    private SpriteBatch batch;
    public ParticleEffect effect;
    Mainactor actor;
    public Particles(Mainactor actor){
        this.actor = actor;
        batch = new SpriteBatch();
        effect = new ParticleEffect();

        // Both paths are internal file handles, so they are read from the packaged assets.
        effect.load(Gdx.files.internal("images/tes.p"), Gdx.files.internal("images"));
        effect.start();

    }



}
