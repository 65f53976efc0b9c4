package com.daldanor.goadventure.endless;

/**
 * The platform's ads, share sheet and dialogs, as Platformer calls them.
 */
public interface ActionResolver {
	void showAdmob();

	void loadRevmob();

	void showCbAds(int showCbAdsWhen);

	void share(String msg);

	void showDialog(int id);
}
