/*
 * Loads the settings when init creates the SettingsStore singleton with the given context.
 */
package core;

import android.content.Context;

import game.SettingsStore;

/**
 * Loads the saved settings when the table is first built.
 */
public final class AppInitializer
{
  private static final AppInitializer instance = new AppInitializer();

  public static AppInitializer getInstance()
  {
    return instance;
  }

  public void init(Context context)
  {
    SettingsStore.getInstance(context);
  }
}
