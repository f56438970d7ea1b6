/*
 * Holds int identifiers for six animation resources as static final constants. Java copies such
 * constant values into every class that reads them, so a class that reads them sees a changed
 * value only after it is recompiled.
 */
package com.xp.gx.bookreader;

public final class R$anim {
  public static final int alpha_in = 2130771980;

  public static final int alpha_out = 2130771981;

  public static final int app_start_activity_out = 2130771983;

  public static final int app_start_activiy_in = 2130771984;

  public static final int translate_bo_to_in = 2130772007;

  public static final int translate_to_bo_out = 2130772008;

  private R$anim() {}
}
