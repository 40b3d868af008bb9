package com.zentarix.dotz.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zentarix.dotz.Dotz;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Dotz");
        // Portrait, a phone's proportions; Variaveis reads the size once, so no resizing.
        config.setWindowedMode(360, 640);
        config.setResizable(false);
        new Lwjgl3Application(new Dotz(new DesktopGoogleServices()), config);
    }
}
