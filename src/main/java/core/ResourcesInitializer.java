/*
 * Passes the resources to ImageCache.init, which must happen before sprites look up their bitmaps.
 */
package core;

import android.content.res.Resources;

import com.common.ImageCache;

/**
 * Hands the table's resources to the image cache before any sprite is drawn.
 */
public final class ResourcesInitializer
{
  private static final ResourcesInitializer instance = new ResourcesInitializer();

  public static ResourcesInitializer getInstance()
  {
    return instance;
  }

  public void init(Resources resources)
  {
    ImageCache.init(resources);
  }
}
