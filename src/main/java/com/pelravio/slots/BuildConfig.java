package com.pelravio.slots;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelravio.slots";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorGooglePlay";
  public static final int VERSION_CODE = 10090030;
  public static final String VERSION_NAME = "1.90";
  public static final String Adjust_Key = "YOUR_ADJUST_APP_TOKEN";
  public static final String GA_Key = "YOUR_GAMEANALYTICS_GAME_KEY";
  public static final String GA_Secret = "YOUR_GAMEANALYTICS_SECRET_KEY";
  public static final String GP_Key = "";
  public static final String IronSource_AppKey = "YOUR_IRONSOURCE_APP_KEY";
  public static final String Max_InterstitialAd = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
  public static final String Max_RewardedAd = "YOUR_MAX_REWARDED_AD_UNIT_ID";
  public static final String STORE = "GooglePlay";
}
