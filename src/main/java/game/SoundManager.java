/*
 * Plays a short beep through a ToneGenerator on the music stream at volume 80. play stays silent
 * until refresh has created the generator, and refresh releases any earlier generator first so
 * only one is held.
 */
package game;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The table's sound: a short tone for an event.
 */
public final class SoundManager
{
  private static final SoundManager instance = new SoundManager();
  private ToneGenerator tone;

  public static SoundManager getInstance()
  {
    return instance;
  }

  /** Prepares the tone generator again, after the table was rebuilt. */
  public void refresh()
  {
    if (tone != null)
      tone.release();
    tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
  }

  public void play()
  {
    if (tone != null)
    {
      tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }
  }
}
