/*
 * Supplies app icon Drawables, from the package manager or the system default resource, and a
 * character-level string decoder used across the package for log and format text.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class AppIconLoader
{
  /**
   * Asks ActivityManager for the launcher's large-icon density and loads the system default app
   * icon at that density. Returns null if the resource is not found.
   */
  @TargetApi(15)
  private static Drawable getDefaultAppIcon()
  {
    Context ctx = AppContextHolder.getContext();
    Drawable drawable = null;
    try
    {
        ActivityManager am = (ActivityManager)ctx.getSystemService(ViewMasker.unscramble(""));
        int density = am.getLauncherLargeIconDensity();
        drawable = Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon, density);
    }
    catch (Resources.NotFoundException e)
    {
      Logger.logException(e, AppIconLoader.decodeString(""));
    }

    return drawable;
  }

  public static Drawable getAppIcon()
  {
    Context ctx = AppContextHolder.getContext();
    return ctx.getApplicationInfo().loadIcon(ctx.getPackageManager());
  }

  /**
   * Starting from the last character, XORs characters alternately with 99 and 96. For a
   * 3-character input, indices 2, 1 and 0 use 99, 96 and 99. The output has the same length as the
   * input.
   */
  public static String decodeString(String crypted)
  {
    // Walks backwards, alternating between the two XOR keys
    int key1 = 99;
    int key2 = 96;
    char[] decrypted = new char[crypted.length()];
    int i = decrypted.length;
    while (--i >= 0)
    {
      decrypted[i] = (char)(crypted.charAt(i) ^ key1);
      if (--i < 0)
      {
        break;
      }

      decrypted[i] = (char)(crypted.charAt(i) ^ key2);
    }

    return new String(decrypted);
  }
}
