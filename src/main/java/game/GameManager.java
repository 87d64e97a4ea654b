/*
 * Process-wide holder of the single PlayerSession; getSelf always returns the same object.
 */
package game;

/**
 * Holds the player's own session at the table.
 */
public final class GameManager
{
  private static final GameManager instance = new GameManager();
  private final PlayerSession self = new PlayerSession();

  public static GameManager getInstance()
  {
    return instance;
  }

  public PlayerSession getSelf()
  {
    return self;
  }
}
