package com.xp.gx.bookreader;

/**
 * Groups custom attribute identifiers into three int arrays, each paired with index constants that
 * give an attribute's position, the form read back through obtainStyledAttributes. Each element
 * equals an R$attr value written in hex; for example, the single DropTabVew element 0x7f0401b5
 * equals R$attr.drop_checked_color, 2130969013.
 */
public final class R$styleable {
  public static final int[] DropTabVew = new int[] {
    0x7f0401b5
  };

  public static final int DropTabVew_drop_checked_color = 0;

  public static final int[] MyRatingBar = new int[] {
    0x7f04039b,
    0x7f04039c,
    0x7f04039d,
    0x7f04039e,
    0x7f04039f,
    0x7f0403a0
  };

  /**
   * Index 0 holds 0x7f04039b, which equals R$attr.rating_icon_count, 2130969499. Indices 1 to 5
   * match the following R$attr rating values in the same order, ending with rating_progress at
   * 2130969504.
   */
  public static final int MyRatingBar_rating_icon_count = 0;

  public static final int MyRatingBar_rating_icon_default = 1;

  public static final int MyRatingBar_rating_icon_half = 2;

  public static final int MyRatingBar_rating_icon_spacing = 3;

  public static final int MyRatingBar_rating_icon_true = 4;

  public static final int MyRatingBar_rating_progress = 5;

  public static final int[] MyReaderBackColorView = new int[] {
    0x7f0403a5,
    0x7f0403a6
  };

  /**
   * 0x7f0403a5 and 0x7f0403a6 equal R$attr.reader_left and reader_rite, 2130969509 and 2130969510,
   * so index 0 reads reader_left and index 1 reads reader_rite.
   */
  public static final int MyReaderBackColorView_reader_left = 0;

  public static final int MyReaderBackColorView_reader_rite = 1;

  private R$styleable() {}
}
