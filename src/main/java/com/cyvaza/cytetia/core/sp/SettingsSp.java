/*
 * Stores two game sound switches, background music and button sounds, as boolean preferences
 * reached through a lazily created single instance.
 */
package com.cyvaza.cytetia.core.sp;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.sp.BaseSharedPreferences;

public class SettingsSp extends BaseSharedPreferences {
    private static final String KEY_MUSIC_GAME_BG = "music_game_bg";
    private static final String KEY_MUSIC_GAME_BTN = "music_game_btn";
    private static SettingsSp sInstance;

    protected SettingsSp() {
        super(App.getContext());
    }

    /**
     * Double-checked creation under the class lock builds the instance on the first call and
     * returns that same object afterwards.
     */
    public static SettingsSp getInstance() {
        if (sInstance == null) {
            synchronized (SettingsSp.class) {
                if (sInstance == null) {
                    sInstance = new SettingsSp();
                }
            }
        }
        return sInstance;
    }

    /**
     * Both switches default to true, so sound stays on until a setter writes false.
     */
    public boolean isGameBackgroundMusic() {
        return getBoolean(KEY_MUSIC_GAME_BG, true);
    }

    /**
     * 设置背景音乐开关
     *
     * @param music
     */
    public void setGameBackgroundMusic(boolean music) {
        put(KEY_MUSIC_GAME_BG, music);
    }

    public boolean isGameButtonMusic() {
        return getBoolean(KEY_MUSIC_GAME_BTN, true);
    }

    /**
     * 设置游戏中按钮音乐开关
     *
     * @param music
     */
    public void setGameButtonMusic(boolean music) {
        put(KEY_MUSIC_GAME_BTN, music);
    }

}
