/*
 * Declares int identifiers for nine custom attributes. R$styleable repeats these exact values in
 * hex inside its arrays, in the same order, so a value changed here has to change there as well.
 */
package com.xp.gx.bookreader;

public final class R$attr {
  public static final int drop_checked_color = 2130969013;

  public static final int rating_icon_count = 2130969499;

  public static final int rating_icon_default = 2130969500;

  public static final int rating_icon_half = 2130969501;

  public static final int rating_icon_spacing = 2130969502;

  public static final int rating_icon_true = 2130969503;

  public static final int rating_progress = 2130969504;

  public static final int reader_left = 2130969509;

  public static final int reader_rite = 2130969510;

  private R$attr() {}
}
