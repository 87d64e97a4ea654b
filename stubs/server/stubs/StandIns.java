/*
 * Runs both mains sequentially, then exits.
 */
package stubs;

/**
 * Starts both stand-ins on this machine: the feedback service (-Dfeedback.port, default 8080)
 * and the game server with its console (-Dgame.port, default 8838).
 */
public final class StandIns
{
  public static void main(String[] args) throws Exception
  {
    FeedbackService.main(new String[0]);
    GameServer.main(new String[0]);
    System.exit(0);
  }
}
