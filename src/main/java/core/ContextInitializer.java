/*
 * Stores the context from init in an eager singleton. getContext returns null until init has run.
 */
package core;

import android.content.Context;

/**
 * Keeps the application context for the table's singletons that are asked for with a null one.
 */
public final class ContextInitializer
{
  private static final ContextInitializer instance = new ContextInitializer();
  private Context context;

  public static ContextInitializer getInstance()
  {
    return instance;
  }

  public void init(Context context)
  {
    // The last call wins. Nothing here converts the context to the application context.
    this.context = context;
  }

  public Context getContext()
  {
    return context;
  }
}
