/*
 * Mutable record shared through GameManager; reset clears only the auto-play flag and leaves id
 * and score as they are.
 */
package game;

/**
 * The player at the table: the user's number on the server, the score of the hand, and whether
 * the server plays for the player (auto-play).
 */
public final class PlayerSession
{
  public int id;
  public long score;
  public boolean autoPlay;

  public void reset()
  {
    autoPlay = false;
  }
}
