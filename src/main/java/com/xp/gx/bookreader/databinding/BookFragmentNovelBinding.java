package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.youth.banner.Banner;

/**
 * Holds the novel page views; several fields are nested bindings of included layouts rather than
 * plain views.
 */
public final class BookFragmentNovelBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final BookView24HoursPopularBinding hoursRankingParentLayout;

  /**
   * viewError1, viewError2 and viewError3 are three separate includes of the same error item
   * layout.
   */
  @NonNull
  public final BookAppItemReaderHomeRvErrorItemBinding viewError1;

  /**
   * layoutLoading2 and layoutLoading3 are separate instances of the same loading binding type.
   */
  @NonNull
  public final BookViewRecommendedForYouLoadingBinding layoutLoading2;

  @NonNull
  public final ShimmerFrameLayout viewShimmer2;

  @NonNull
  public final RecyclerView rvRecommend4;

  @NonNull
  public final ImageView textView23;

  @NonNull
  public final BookAppItemReaderHomeRvErrorItemBinding viewError2;

  @NonNull
  public final BookAppItemReaderHomeRvLoadingItemBinding viewLoading1;

  @NonNull
  public final ShimmerFrameLayout viewShimmer3;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ShimmerFrameLayout viewShimmer4;

  @NonNull
  public final RecyclerView rvRecommend5;

  @NonNull
  public final BookAppItemReaderHomeRvErrorItemBinding viewError3;

  @NonNull
  public final BookViewRecommendedForYouLoadingBinding layoutLoading3;

  @NonNull
  public final RecyclerView recommendForYouRecyclerView;

  @NonNull
  public final ShimmerFrameLayout viewShimmer5;

  /**
   * Several parameters share one binding type, so the order of the viewError and layoutLoading
   * arguments decides which include each field refers to.
   */
  public BookFragmentNovelBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull BookView24HoursPopularBinding hoursRankingParentLayout,
      @NonNull BookAppItemReaderHomeRvErrorItemBinding viewError1,
      @NonNull BookViewRecommendedForYouLoadingBinding layoutLoading2,
      @NonNull ShimmerFrameLayout viewShimmer2, @NonNull RecyclerView rvRecommend4,
      @NonNull ImageView textView23,
      @NonNull BookAppItemReaderHomeRvErrorItemBinding viewError2,
      @NonNull BookAppItemReaderHomeRvLoadingItemBinding viewLoading1,
      @NonNull ShimmerFrameLayout viewShimmer3, @NonNull Banner banner,
      @NonNull ShimmerFrameLayout viewShimmer4, @NonNull RecyclerView rvRecommend5,
      @NonNull BookAppItemReaderHomeRvErrorItemBinding viewError3,
      @NonNull BookViewRecommendedForYouLoadingBinding layoutLoading3,
      @NonNull RecyclerView recommendForYouRecyclerView,
      @NonNull ShimmerFrameLayout viewShimmer5) {
    this.rootLayout = rootLayout;
    this.hoursRankingParentLayout = hoursRankingParentLayout;
    this.viewError1 = viewError1;
    this.layoutLoading2 = layoutLoading2;
    this.viewShimmer2 = viewShimmer2;
    this.rvRecommend4 = rvRecommend4;
    this.textView23 = textView23;
    this.viewError2 = viewError2;
    this.viewLoading1 = viewLoading1;
    this.viewShimmer3 = viewShimmer3;
    this.banner = banner;
    this.viewShimmer4 = viewShimmer4;
    this.rvRecommend5 = rvRecommend5;
    this.viewError3 = viewError3;
    this.layoutLoading3 = layoutLoading3;
    this.recommendForYouRecyclerView = recommendForYouRecyclerView;
    this.viewShimmer5 = viewShimmer5;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
