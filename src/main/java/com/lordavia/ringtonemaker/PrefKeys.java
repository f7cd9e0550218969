package com.lordavia.ringtonemaker;

/**
 * Preference file and key names shared by the screens, dialogs and ad classes.
 */
public class PrefKeys {
    /**
     * The tests use this as the name of the shared preference file, not as a key inside it.
     */
    public static final String PREF_VOICE_CHANGER_DEFAULT = "PREF_VOICE_CHANGER_DEFAULT";
    public static final String PREF_IS_COMMENTED = "PREF_IS_COMMENTED";
    public static final String PREF_REMAIN_NO_COMMENT_COUNT = "PREF_REMAIN_NO_COMMENT_COUNT";
    public static final String SHOW_PAGE_AD_COUNTS = "SHOW_PAGE_AD_COUNTS";
}
