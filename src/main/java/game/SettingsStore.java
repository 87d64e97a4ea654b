/*
 * Reads and writes the app's private settings preferences: the server host and port with their
 * defaults, one item count per account, and a single table option.
 */
package game;

import android.content.Context;
import android.content.SharedPreferences;

import core.ContextInitializer;

/**
 * The saved settings: the game server's address, each account's default item count for the next
 * hand, and the table option that the server sends with the user record.
 */
public final class SettingsStore
{
  public static final String PREFS = "settings";
  public static final String SERVER_HOST = "server_host";
  public static final String SERVER_PORT = "server_port";

  private static SettingsStore instance;
  private final SharedPreferences prefs;

  private SettingsStore(Context context)
  {
    prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public static synchronized SettingsStore getInstance(Context context)
  {
    // Any non-null context rebuilds the store on the application context, so no activity context
    // is held. A null context reuses the store or falls back to ContextInitializer.
    if (context != null)
      instance = new SettingsStore(context.getApplicationContext());
    else if (instance == null)
      instance = new SettingsStore(ContextInitializer.getInstance().getContext());
    return instance;
  }

  public String getHost()
  {
    return prefs.getString(SERVER_HOST, "localhost");
  }

  public int getPort()
  {
    return prefs.getInt(SERVER_PORT, 8838);
  }

  /** The default number of items used in the next hand. */
  public void save(String account, short count)
  {
    // Stored as an int under a key built from the account, so each account keeps its own entry.
    // getItemCount narrows it back to short and returns 0 when nothing was saved.
    prefs.edit().putInt("items_" + account, count).apply();
  }

  public short getItemCount(String account)
  {
    return (short) prefs.getInt("items_" + account, 0);
  }

  public void setValue(int value)
  {
    prefs.edit().putInt("table_option", value).apply();
  }
}
