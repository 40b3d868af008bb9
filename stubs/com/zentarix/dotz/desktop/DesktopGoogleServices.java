package com.zentarix.dotz.desktop;

import com.badlogic.gdx.Gdx;
import com.zentarix.dotz.utils.GoogleServices;

/**
 * Stand-in for Google Play Games (sign-in, achievements, leaderboards), a sign-in service that is
 * not rebuilt here: each call only writes one log line.
 */
public class DesktopGoogleServices implements GoogleServices {

    private static final String TAG = "GoogleServices";

    private boolean signedIn = false;

    @Override
    public void loginGoogleServices() {
        signedIn = true;
        Gdx.app.log(TAG, "signed in");
    }

    @Override
    public void unlockAchievement(String achievementId) {
        Gdx.app.log(TAG, "achievement " + achievementId + " unlocked");
    }

    @Override
    public void submitScore(int score) {
        Gdx.app.log(TAG, "score " + score + " submitted");
    }

    @Override
    public void getLeaderboard() {
        Gdx.app.log(TAG, "leaderboard asked");
    }

    @Override
    public void getAchievements() {
        Gdx.app.log(TAG, "achievements asked");
    }

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }
}
