package com.daldanor.goadventure.endless;

/**
 * Ad flags and ids; only cbAppId and cbAppSign can change at run time.
 */
public class Setting {
		
	public static final String interstitialId = "YOUR_INTERSTITIAL_AD_UNIT_ID"; //Ad unit id for interstitial ad
	public static final boolean showChartboost = false; //Chartboost show ad disabled by default
	public static final boolean showAdmob = true; //Admob show ad enabled by default
	public static final int showAdmobBy = 1;
	public static final int showCBoostBy = 3;
	public static String cbAppId = ""; //Your chartboost app id
	public static String cbAppSign = ""; //Your chartboost app signature

}
