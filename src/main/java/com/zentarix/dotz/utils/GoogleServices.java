/*
 * Platform hooks for sign-in, achievements, score submission and leaderboards, supplied by each
 * implementing backend.
 */
package com.zentarix.dotz.utils;

public interface GoogleServices {
 
    public void loginGoogleServices();
    
    public void unlockAchievement(String achievementId);
    
    public void submitScore(int score);
    
    public void getLeaderboard();
    
    public void getAchievements();
    
    public boolean isSignedIn();
    
}
