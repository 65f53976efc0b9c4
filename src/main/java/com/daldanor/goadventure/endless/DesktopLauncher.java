package com.daldanor.goadventure.endless;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in an 800x480 desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Go Adventure");
		config.setWindowedMode(800, 480);
		// The game moves its backgrounds and camera by fixed steps a frame, made for 60 frames a second.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new Resolver(new DesktopActionResolver()), config);
	}
}
