package com.xp.gx.bookreader;

/**
 * Declares int identifiers for three font resources, consecutive from 2131296256 to 2131296258.
 */
public final class R$font {
  public static final int nunito_bold = 2131296256;

  public static final int nunito_extrabold = 2131296257;

  public static final int nunito_regular = 2131296258;

  private R$font() {}
}
