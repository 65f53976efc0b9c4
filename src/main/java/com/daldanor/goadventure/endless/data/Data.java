/*
 * Persists game progress and settings through a DataManager opened under one preference name:
 * world and level progress, a best score and star count per level, and sound and music mute flags.
 * Progress and per-level values only move upward, because each setter or update first reads the
 * stored value and writes only when the new one is not lower.
 */
package com.daldanor.goadventure.endless.data;

import com.daldanor.goadventure.endless.DataManager;

public class Data {
    private static final String prefName = "ninjago_adventure";
    private String worldProgressKey = "Wp";
    private String levelProgressKey = "lp";
    private String levelScoreKey = "ls";
    private String levelStar = "lt";
    private String soundMuteKey = "smt";
    private String musicMuteKey = "mmt";
    private DataManager manager = new DataManager(prefName);
    
    public int getWorldProgress() {
        return manager.getInt(worldProgressKey, 0);
    }
    
    public void setWorldProgress(int w) {
        // Equal values are written again and lower ones are dropped, so replaying an earlier world
        // cannot reduce progress.
        if (w >= getWorldProgress()) {
            manager.saveInt(worldProgressKey, w);
        }
    }
    
    public int getLevelProgress() {
        return manager.getInt(levelProgressKey, 0);
    }
    
    public void setLevelProgress(int l) {
        if (l >= getLevelProgress()) {
            manager.saveInt(levelProgressKey, l);
        }
    }
    
    public int getScore(int lv) {
        // Per-level keys append the level number to the prefix, so level 3's score uses
        // levelScoreKey + 3.
        return manager.getInt(levelScoreKey + lv, 0);
    }
    
    /**
     * Returns the best score after the update: stored 500 and new 300 returns 500 without writing,
     * while new 700 saves and returns 700.
     */
    public int updateScore(int lv, int score) {
        int s = getScore(lv);
        
        if (score > s) {
            manager.saveInt(levelScoreKey + lv, score);
        } else {
            score = s;
        }
        
        return score;
    }
    
    public int getStar(int lv) {
        return manager.getInt(levelStar + lv, 0);
    }
    
    /**
     * Same keep-the-highest rule as updateScore, applied to the star count.
     */
    public int updateStar(int lv, int star) {
        int s = getStar(lv);
        if (star > s) {
            manager.saveInt(levelStar + lv, star);
        } else {
            star = s;
        }

        return star;
    }

    public boolean isSoundMuted() {
        return manager.getBoolean(soundMuteKey, false);
    }

    public boolean isMusicMuted() {
        return manager.getBoolean(musicMuteKey, false);
    }

    public void setSoundMute(boolean b) {
        manager.setBoolean(soundMuteKey, b);
    }

    public void setMusicMute(boolean b) {
        manager.setBoolean(musicMuteKey, b);
    }
    
 
}
