/*
 * Binds the novel fragment layout, which has a CoordinatorLayout root. bind resolves sixteen
 * children: plain views plus seven included layouts, each wrapped by calling the bind method of
 * its own binding class. The lookups stop at the first absent id and throw NullPointerException
 * naming it. Any exception from a nested bind propagates unchanged. The fields group by id prefix
 * into the 24-hours-popular section, the reader home banner section and the recommended-for-you
 * section, plus the search icon.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.youth.banner.Banner;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookFragmentNovelBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Binding for the included view at app_24_hours_popular, built by
   * BookView24HoursPopularBinding.bind.
   */
  @NonNull
  public final BookView24HoursPopularBinding popularBinding;

  /**
   * Error item binding for id app_24_hours_popular_error_view. Its bind requires the TextView
   * inside that item.
   */
  @NonNull
  public final BookAppItemReaderHomeRvErrorItemBinding firstErrorBinding;

  /**
   * Loading binding for id app_24_hours_popular_loading_view.
   */
  @NonNull
  public final BookViewRecommendedForYouLoadingBinding firstLoadingBinding;

  /**
   * Shimmer at app_24_hours_popular_sfl.
   */
  @NonNull
  public final ShimmerFrameLayout firstShimmer;

  /**
   * List at app_hours_popular_rv.
   */
  @NonNull
  public final RecyclerView firstRecyclerView;

  /**
   * Bound to app_reader_home_search_iv.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Error item for app_reader_home_banner_list_error_view.
   */
  @NonNull
  public final BookAppItemReaderHomeRvErrorItemBinding secondErrorBinding;

  /**
   * Bound at app_reader_home_banner_list_loading_view. Its bind only casts to LinearLayout, so it
   * fails only on a wrong root type.
   */
  @NonNull
  public final BookAppItemReaderHomeRvLoadingItemBinding loadingBinding;

  /**
   * secondShimmer is app_reader_home_banner_sfl, while thirdShimmer is
   * app_reader_home_banner_list_sfl. The numbering follows lookup order, not the id names.
   */
  @NonNull
  public final ShimmerFrameLayout secondShimmer;

  /**
   * Banner from the com.youth.banner library, at app_reader_home_banner_cl.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ShimmerFrameLayout thirdShimmer;

  /**
   * List at app_reader_home_banner_rv.
   */
  @NonNull
  public final RecyclerView secondRecyclerView;

  /**
   * Error item for app_recommended_for_you_error_view.
   */
  @NonNull
  public final BookAppItemReaderHomeRvErrorItemBinding thirdErrorBinding;

  /**
   * Loading view at app_recommended_for_you_loading_view.
   */
  @NonNull
  public final BookViewRecommendedForYouLoadingBinding secondLoadingBinding;

  /**
   * List at app_recommended_for_you_rv.
   */
  @NonNull
  public final RecyclerView thirdRecyclerView;

  /**
   * Shimmer at app_recommended_for_you_sfl.
   */
  @NonNull
  public final ShimmerFrameLayout fourthShimmer;

  /**
   * Three parameters share BookAppItemReaderHomeRvErrorItemBinding, four share ShimmerFrameLayout
   * and three share RecyclerView. Their positions in bind's call are what keep each section's
   * views apart.
   */
  public BookFragmentNovelBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull BookView24HoursPopularBinding popularBinding,
      @NonNull BookAppItemReaderHomeRvErrorItemBinding firstErrorBinding,
      @NonNull BookViewRecommendedForYouLoadingBinding firstLoadingBinding,
      @NonNull ShimmerFrameLayout firstShimmer, @NonNull RecyclerView firstRecyclerView,
      @NonNull ImageView imageView,
      @NonNull BookAppItemReaderHomeRvErrorItemBinding secondErrorBinding,
      @NonNull BookAppItemReaderHomeRvLoadingItemBinding loadingBinding,
      @NonNull ShimmerFrameLayout secondShimmer, @NonNull Banner banner,
      @NonNull ShimmerFrameLayout thirdShimmer, @NonNull RecyclerView secondRecyclerView,
      @NonNull BookAppItemReaderHomeRvErrorItemBinding thirdErrorBinding,
      @NonNull BookViewRecommendedForYouLoadingBinding secondLoadingBinding,
      @NonNull RecyclerView thirdRecyclerView,
      @NonNull ShimmerFrameLayout fourthShimmer) {
    this.rootLayout = rootLayout;
    this.popularBinding = popularBinding;
    this.firstErrorBinding = firstErrorBinding;
    this.firstLoadingBinding = firstLoadingBinding;
    this.firstShimmer = firstShimmer;
    this.firstRecyclerView = firstRecyclerView;
    this.imageView = imageView;
    this.secondErrorBinding = secondErrorBinding;
    this.loadingBinding = loadingBinding;
    this.secondShimmer = secondShimmer;
    this.banner = banner;
    this.thirdShimmer = thirdShimmer;
    this.secondRecyclerView = secondRecyclerView;
    this.thirdErrorBinding = thirdErrorBinding;
    this.secondLoadingBinding = secondLoadingBinding;
    this.thirdRecyclerView = thirdRecyclerView;
    this.fourthShimmer = fourthShimmer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BookFragmentNovelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFragmentNovelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false keeps the returned view the CoordinatorLayout root that bind casts.
    View root = inflater.inflate(R.layout.book_fragment_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFragmentNovelBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    missingId: {
      id = R.id.app_24_hours_popular;
      // Included layouts are found as plain Views first, so a missing include takes the break path
      // with its own id.
      View popularBindingView = ViewBindings.findChildViewById(rootView, id);
      if (popularBindingView == null) {
        break missingId;
      }
      // Wrapping happens only after the null check. If the nested bind throws, the exception
      // propagates unchanged instead of reaching the missingId message.
      BookView24HoursPopularBinding popularBinding = BookView24HoursPopularBinding.bind(popularBindingView);

      id = R.id.app_24_hours_popular_error_view;
      View firstErrorBindingView = ViewBindings.findChildViewById(rootView, id);
      if (firstErrorBindingView == null) {
        break missingId;
      }
      // This is the error item bind that requires its inner TextView. If that TextView is missing,
      // the message names the inner id rather than app_24_hours_popular_error_view.
      BookAppItemReaderHomeRvErrorItemBinding firstErrorBinding = BookAppItemReaderHomeRvErrorItemBinding.bind(firstErrorBindingView);

      id = R.id.app_24_hours_popular_loading_view;
      View firstLoadingBindingView = ViewBindings.findChildViewById(rootView, id);
      if (firstLoadingBindingView == null) {
        break missingId;
      }
      BookViewRecommendedForYouLoadingBinding firstLoadingBinding = BookViewRecommendedForYouLoadingBinding.bind(firstLoadingBindingView);

      id = R.id.app_24_hours_popular_sfl;
      ShimmerFrameLayout firstShimmer = ViewBindings.findChildViewById(rootView, id);
      if (firstShimmer == null) {
        break missingId;
      }

      id = R.id.app_hours_popular_rv;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.app_reader_home_search_iv;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.app_reader_home_banner_list_error_view;
      View secondErrorBindingView = ViewBindings.findChildViewById(rootView, id);
      if (secondErrorBindingView == null) {
        break missingId;
      }
      BookAppItemReaderHomeRvErrorItemBinding secondErrorBinding = BookAppItemReaderHomeRvErrorItemBinding.bind(secondErrorBindingView);

      id = R.id.app_reader_home_banner_list_loading_view;
      View loadingBindingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBindingView == null) {
        break missingId;
      }
      // This bind only casts, so the step fails only if the included root is not a LinearLayout.
      BookAppItemReaderHomeRvLoadingItemBinding loadingBinding = BookAppItemReaderHomeRvLoadingItemBinding.bind(loadingBindingView);

      id = R.id.app_reader_home_banner_sfl;
      ShimmerFrameLayout secondShimmer = ViewBindings.findChildViewById(rootView, id);
      if (secondShimmer == null) {
        break missingId;
      }

      // The banner id is looked up after the banner shimmer, so when both are missing the message
      // names app_reader_home_banner_sfl.
      id = R.id.app_reader_home_banner_cl;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.app_reader_home_banner_list_sfl;
      ShimmerFrameLayout thirdShimmer = ViewBindings.findChildViewById(rootView, id);
      if (thirdShimmer == null) {
        break missingId;
      }

      id = R.id.app_reader_home_banner_rv;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.app_recommended_for_you_error_view;
      View thirdErrorBindingView = ViewBindings.findChildViewById(rootView, id);
      if (thirdErrorBindingView == null) {
        break missingId;
      }
      BookAppItemReaderHomeRvErrorItemBinding thirdErrorBinding = BookAppItemReaderHomeRvErrorItemBinding.bind(thirdErrorBindingView);

      id = R.id.app_recommended_for_you_loading_view;
      View secondLoadingBindingView = ViewBindings.findChildViewById(rootView, id);
      if (secondLoadingBindingView == null) {
        break missingId;
      }
      BookViewRecommendedForYouLoadingBinding secondLoadingBinding = BookViewRecommendedForYouLoadingBinding.bind(secondLoadingBindingView);

      id = R.id.app_recommended_for_you_rv;
      RecyclerView thirdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thirdRecyclerView == null) {
        break missingId;
      }

      id = R.id.app_recommended_for_you_sfl;
      ShimmerFrameLayout fourthShimmer = ViewBindings.findChildViewById(rootView, id);
      if (fourthShimmer == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups and seven nested binds succeeded. The root cast to
      // CoordinatorLayout comes last.
      return new BookFragmentNovelBinding((CoordinatorLayout) rootView, popularBinding, firstErrorBinding, firstLoadingBinding, firstShimmer, firstRecyclerView, imageView, secondErrorBinding, loadingBinding, secondShimmer, banner, thirdShimmer, secondRecyclerView, thirdErrorBinding, secondLoadingBinding, thirdRecyclerView, fourthShimmer);
    }
    // id is the last top-level id tried. Failures inside nested binds never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
