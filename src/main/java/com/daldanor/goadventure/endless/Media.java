/*
 * Gives the game what Platformer's AssetManager loaded, and controls its audio. createTexture must
 * run after loading ends, because it reads atlases from the manager, sets fonts and TMX maps on
 * Platformer, and fills the Spine skeleton fields that actors such as ActorMenu and Mainactor
 * read. Sounds and music are looked up by short name and skipped when they are not loaded. Music
 * is tracked in two lists so that pause, resume and mute changes reach whatever is playing.
 */
package com.daldanor.goadventure.endless;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * Hands out what Platformer loaded: fonts, maps and Spine skeletons once loading ends, and plays
 * sounds and music by file name, muted as the settings say.
 */
public class Media {
	public SkeletonData heroData, crabData, birdData, beastData, logData, coinData, candleData, treasureData;
	private final AssetManager manager;
	/**
	 * Music started and not stopped since, and what a pause has halted.
	 */
	private final Array<Music> playing = new Array<Music>(), halted = new Array<Music>();

	public Media(AssetManager manager) {
		this.manager = manager;
	}

	public void createTexture(Platformer pf) {
		Platformer.mapFont = pf.getFont("fonts/level.fnt");
		Platformer.victoryFont = pf.getFont("fonts/victory.fnt");
		Platformer.panelFont = pf.getFont("fonts/panel.fnt");
		Platformer.toastFont = pf.getFont("fonts/toast.fnt");

		TmxMapLoader loader = new TmxMapLoader();
		// Maps are numbered from 1, so index 0 of tmxFile stays unset; with levelMax 3 this loads
		// maps/1.tmx to maps/3.tmx.
		for (int i = 1; i <= pf.levelMax; i++)
			pf.tmxFile[i] = loader.load("maps/" + i + ".tmx");
		pf.lifeTmx = loader.load("maps/life.tmx");
		pf.bulletTmx = loader.load("maps/bullet.tmx");
		pf.respawn = loader.load("maps/respawn.tmx");

		heroData = skeleton("hero");
		crabData = skeleton("crab");
		birdData = skeleton("bird");
		beastData = skeleton("beast");
		logData = skeleton("log");
		coinData = skeleton("coin");
		candleData = skeleton("candle");
		treasureData = skeleton("treasure");
	}

	private SkeletonData skeleton(String name) {
		String dir = "images/" + name + "/";
		// The atlas must already be in the manager, since get throws for an asset that is not
		// loaded; the JSON is read straight from internal files.
		SkeletonJson json = new SkeletonJson(manager.get(dir + "skeleton.atlas", TextureAtlas.class));
		return json.readSkeletonData(Gdx.files.internal(dir + "skeleton.json"));
	}

	public void playSound(String name) {
		String file = "sounds/" + name + ".mp3";
		if (!Platformer.data.isSoundMuted() && manager.isLoaded(file, Sound.class))
			manager.get(file, Sound.class).play();
	}

	/**
	 * Music lives under sounds/music/, the footstep loop under sounds/; the loop follows the sound
	 * setting, music the music setting.
	 */
	private String musicFile(String name) {
		String file = "sounds/music/" + name + ".mp3";
		// The fallback name is not checked here; callers test isLoaded on it and do nothing when
		// neither file is loaded.
		return manager.isLoaded(file, Music.class) ? file : "sounds/" + name + ".mp3";
	}

	private void applyVolume(Music music) {
		boolean isMusic = manager.getAssetFileName(music).startsWith("sounds/music/");
		boolean muted = isMusic ? Platformer.data.isMusicMuted() : Platformer.data.isSoundMuted();
		music.setVolume(muted ? 0 : 1);
	}

	public void playMusic(String name) {
		String file = musicFile(name);
		if (!manager.isLoaded(file, Music.class)) return;
		Music music = manager.get(file, Music.class);
		music.setLooping(true);
		applyVolume(music);
		music.play();
		// This identity check keeps one entry per Music, so playing the same name twice is tracked
		// once.
		if (!playing.contains(music, true)) playing.add(music);
	}

	public void stopMusic(String name) {
		String file = musicFile(name);
		if (!manager.isLoaded(file, Music.class)) return;
		Music music = manager.get(file, Music.class);
		music.stop();
		playing.removeValue(music, true);
		halted.removeValue(music, true);
	}

	public void muteAllMusic() {
		for (Music music : playing) {
			// Paused rather than stopped, so unMuteAllMusic resumes from the same point; playing
			// keeps the entry, so stopAllMusic still reaches it.
			music.pause();
			if (!halted.contains(music, true)) halted.add(music);
		}
	}

	public void unMuteAllMusic() {
		for (Music music : halted)
			music.play();
		halted.clear();
	}

	public void stopAllMusic() {
		for (Music music : playing)
			music.stop();
		playing.clear();
		halted.clear();
	}

	/**
	 * Applies the saved mute settings to what plays now.
	 */
	public void updateState() {
		for (Music music : playing)
			applyVolume(music);
	}
}
