package com.daldanor.goadventure.endless;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the phone's ad networks (AdMob, Revmob, Chartboost), share sheet and exit dialog:
 * each call prints one line, and the exit dialog (1) exits as confirming it does on a phone.
 */
public class DesktopActionResolver implements ActionResolver {
	@Override
	public void showAdmob() {
		System.out.println("showAdmob");
	}

	@Override
	public void loadRevmob() {
		System.out.println("loadRevmob");
	}

	@Override
	public void showCbAds(int showCbAdsWhen) {
		System.out.println("showCbAds " + showCbAdsWhen);
	}

	@Override
	public void share(String msg) {
		System.out.println("share " + msg);
	}

	@Override
	public void showDialog(int id) {
		System.out.println("showDialog " + id);
		if (id == 1) Gdx.app.exit();
	}
}
