/*
 * Movement constants; GRAVITY is negative, opposite in sign to JUMP_SPEED.
 */
package com.daldanor.goadventure.endless;

public class Settings {
	public static final float GRAVITY = -1500f;
	public static final float JUMP_SPEED = 500;
	public static final float WALK_SPEED = 200;
}
