package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.youth.banner.Banner;

/**
 * Holds the home page views; functionLayout and the error and loading fields are nested bindings
 * of included layouts.
 */
public final class BookFragmentOneHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BookViewNewHomeFragmentFunctionBinding functionLayout;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final BookAppItemReaderHomeRvErrorItemBinding layoutError1;

  @NonNull
  public final BookAppItemReaderHomeRvLoadingItemBinding layoutLoading1;

  @NonNull
  public final ShimmerFrameLayout layoutShimmer1;

  @NonNull
  public final Banner recommendBanner;

  @NonNull
  public final ShimmerFrameLayout recommendBannerShimmer;

  @NonNull
  public final RecyclerView recommendForYouRecyclerView;

  @NonNull
  public final TextView textView77;

  @NonNull
  public final TextView textView78;

  @NonNull
  public final BookAppItemReaderHomeRvErrorItemBinding viewError2;

  @NonNull
  public final BookViewRecommendedForYouLoadingBinding viewLoading2;

  @NonNull
  public final RecyclerView rvRecommend2;

  @NonNull
  public final ShimmerFrameLayout viewShimmer2;

  /**
   * layoutError1 and viewError2 have the same type, so passing them in the wrong order still
   * compiles.
   */
  public BookFragmentOneHomeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout layout, @NonNull ImageView icon,
      @NonNull BookViewNewHomeFragmentFunctionBinding functionLayout,
      @NonNull ImageView imageView11,
      @NonNull BookAppItemReaderHomeRvErrorItemBinding layoutError1,
      @NonNull BookAppItemReaderHomeRvLoadingItemBinding layoutLoading1,
      @NonNull ShimmerFrameLayout layoutShimmer1, @NonNull Banner recommendBanner,
      @NonNull ShimmerFrameLayout recommendBannerShimmer,
      @NonNull RecyclerView recommendForYouRecyclerView, @NonNull TextView textView77,
      @NonNull TextView textView78,
      @NonNull BookAppItemReaderHomeRvErrorItemBinding viewError2,
      @NonNull BookViewRecommendedForYouLoadingBinding viewLoading2,
      @NonNull RecyclerView rvRecommend2, @NonNull ShimmerFrameLayout viewShimmer2) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.icon = icon;
    this.functionLayout = functionLayout;
    this.imageView11 = imageView11;
    this.layoutError1 = layoutError1;
    this.layoutLoading1 = layoutLoading1;
    this.layoutShimmer1 = layoutShimmer1;
    this.recommendBanner = recommendBanner;
    this.recommendBannerShimmer = recommendBannerShimmer;
    this.recommendForYouRecyclerView = recommendForYouRecyclerView;
    this.textView77 = textView77;
    this.textView78 = textView78;
    this.viewError2 = viewError2;
    this.viewLoading2 = viewLoading2;
    this.rvRecommend2 = rvRecommend2;
    this.viewShimmer2 = viewShimmer2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The root is rootLayout, not the nested ConstraintLayout stored in layout.
    return rootLayout;
  }
}
