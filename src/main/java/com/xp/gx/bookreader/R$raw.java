package com.xp.gx.bookreader;

/**
 * Declares a single raw resource identifier, loading, with value 2131820549.
 */
public final class R$raw {
  public static final int loading = 2131820549;

  private R$raw() {}
}
