/*
 * Keeps the constructor's ActionResolver statically for Platformer's static forwarding methods.
 */
package com.daldanor.goadventure.endless;

class Resolver extends Platformer{
	
	public static ActionResolver myActionResolver;
	
	public Resolver(ActionResolver actionResolver){
		myActionResolver = actionResolver;
	}
	
}
