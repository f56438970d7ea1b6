/*
 * Binds the one-home fragment layout, which has a ConstraintLayout root. bind resolves sixteen
 * children in order, wraps five included layouts with their own binding classes, and throws
 * NullPointerException naming the first id it cannot find. Many ids have the same names
 * BookFragmentNovelBinding uses for the banner and recommended sections, so both bindings depend
 * on those R.id entries. Exceptions thrown inside a nested bind pass through unchanged.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookFragmentOneHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound to app_activity_main_top_message_cl.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Bound to app_reader_home_top_iv_money_ic.
   */
  @NonNull
  public final ImageView firstImageView;

  /**
   * Built by BookViewNewHomeFragmentFunctionBinding.bind from the view at
   * app_new_home_fragment_function.
   */
  @NonNull
  public final BookViewNewHomeFragmentFunctionBinding functionBinding;

  /**
   * Bound to app_reader_home_search_iv, the same id name BookFragmentNovelBinding binds as
   * imageView.
   */
  @NonNull
  public final ImageView secondImageView;

  /**
   * Error item for app_reader_home_banner_list_error_view. Its bind needs the inner TextView.
   */
  @NonNull
  public final BookAppItemReaderHomeRvErrorItemBinding firstErrorBinding;

  /**
   * Loading item at app_reader_home_banner_list_loading_view.
   */
  @NonNull
  public final BookAppItemReaderHomeRvLoadingItemBinding loadingBinding;

  /**
   * firstShimmer is app_reader_home_banner_list_sfl and secondShimmer is
   * app_reader_home_banner_sfl. This is the opposite of BookFragmentNovelBinding, where the
   * banner_sfl shimmer is numbered before banner_list_sfl.
   */
  @NonNull
  public final ShimmerFrameLayout firstShimmer;

  /**
   * Bound to app_reader_home_banner_cl.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ShimmerFrameLayout secondShimmer;

  /**
   * Bound to app_reader_home_banner_rv.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * firstTextView is app_reader_home_top_coupon_tv and secondTextView is app_hot_title_tv.
   */
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Error item for app_recommended_for_you_error_view.
   */
  @NonNull
  public final BookAppItemReaderHomeRvErrorItemBinding secondErrorBinding;

  /**
   * Loading view at app_recommended_for_you_loading_view.
   */
  @NonNull
  public final BookViewRecommendedForYouLoadingBinding recommendLoadingBinding;

  /**
   * List at app_recommended_for_you_rv.
   */
  @NonNull
  public final RecyclerView secondRecyclerView;

  /**
   * Shimmer at app_recommended_for_you_sfl.
   */
  @NonNull
  public final ShimmerFrameLayout thirdShimmer;

  /**
   * Two error bindings, two ImageViews, two TextViews, two RecyclerViews and three shimmers share
   * types. Only the argument order in bind keeps each section's views in the right field.
   */
  public BookFragmentOneHomeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView firstImageView,
      @NonNull BookViewNewHomeFragmentFunctionBinding functionBinding,
      @NonNull ImageView secondImageView,
      @NonNull BookAppItemReaderHomeRvErrorItemBinding firstErrorBinding,
      @NonNull BookAppItemReaderHomeRvLoadingItemBinding loadingBinding,
      @NonNull ShimmerFrameLayout firstShimmer, @NonNull Banner banner,
      @NonNull ShimmerFrameLayout secondShimmer,
      @NonNull RecyclerView recyclerView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView,
      @NonNull BookAppItemReaderHomeRvErrorItemBinding secondErrorBinding,
      @NonNull BookViewRecommendedForYouLoadingBinding recommendLoadingBinding,
      @NonNull RecyclerView secondRecyclerView, @NonNull ShimmerFrameLayout thirdShimmer) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.firstImageView = firstImageView;
    this.functionBinding = functionBinding;
    this.secondImageView = secondImageView;
    this.firstErrorBinding = firstErrorBinding;
    this.loadingBinding = loadingBinding;
    this.firstShimmer = firstShimmer;
    this.banner = banner;
    this.secondShimmer = secondShimmer;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.secondErrorBinding = secondErrorBinding;
    this.recommendLoadingBinding = recommendLoadingBinding;
    this.secondRecyclerView = secondRecyclerView;
    this.thirdShimmer = thirdShimmer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BookFragmentOneHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFragmentOneHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching means bind receives the ConstraintLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.book_fragment_one_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFragmentOneHomeBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    missingId: {
      // The first lookup is the top message layout. If it is absent, nothing else is checked and
      // the message names app_activity_main_top_message_cl.
      id = R.id.app_activity_main_top_message_cl;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.app_reader_home_top_iv_money_ic;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.app_new_home_fragment_function;
      View functionBindingView = ViewBindings.findChildViewById(rootView, id);
      if (functionBindingView == null) {
        break missingId;
      }
      // The nested bind runs right after the null check, and whatever it throws propagates out of
      // this method instead of reaching the missingId message.
      BookViewNewHomeFragmentFunctionBinding functionBinding = BookViewNewHomeFragmentFunctionBinding.bind(functionBindingView);

      id = R.id.app_reader_home_search_iv;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.app_reader_home_banner_list_error_view;
      View firstErrorBindingView = ViewBindings.findChildViewById(rootView, id);
      if (firstErrorBindingView == null) {
        break missingId;
      }
      // This bind requires the TextView inside the error item, so an include that is present but
      // lacks that TextView reports the inner id.
      BookAppItemReaderHomeRvErrorItemBinding firstErrorBinding = BookAppItemReaderHomeRvErrorItemBinding.bind(firstErrorBindingView);

      id = R.id.app_reader_home_banner_list_loading_view;
      View loadingBindingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBindingView == null) {
        break missingId;
      }
      // The loading item's bind only casts to LinearLayout.
      BookAppItemReaderHomeRvLoadingItemBinding loadingBinding = BookAppItemReaderHomeRvLoadingItemBinding.bind(loadingBindingView);

      // The lookups here go list_sfl, then banner, then banner_sfl. With the list shimmer and the
      // banner both missing, the message names app_reader_home_banner_list_sfl.
      id = R.id.app_reader_home_banner_list_sfl;
      ShimmerFrameLayout firstShimmer = ViewBindings.findChildViewById(rootView, id);
      if (firstShimmer == null) {
        break missingId;
      }

      id = R.id.app_reader_home_banner_cl;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.app_reader_home_banner_sfl;
      ShimmerFrameLayout secondShimmer = ViewBindings.findChildViewById(rootView, id);
      if (secondShimmer == null) {
        break missingId;
      }

      id = R.id.app_reader_home_banner_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.app_reader_home_top_coupon_tv;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.app_hot_title_tv;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.app_recommended_for_you_error_view;
      View secondErrorBindingView = ViewBindings.findChildViewById(rootView, id);
      if (secondErrorBindingView == null) {
        break missingId;
      }
      BookAppItemReaderHomeRvErrorItemBinding secondErrorBinding = BookAppItemReaderHomeRvErrorItemBinding.bind(secondErrorBindingView);

      id = R.id.app_recommended_for_you_loading_view;
      View recommendLoadingBindingView = ViewBindings.findChildViewById(rootView, id);
      if (recommendLoadingBindingView == null) {
        break missingId;
      }
      BookViewRecommendedForYouLoadingBinding recommendLoadingBinding = BookViewRecommendedForYouLoadingBinding.bind(recommendLoadingBindingView);

      id = R.id.app_recommended_for_you_rv;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.app_recommended_for_you_sfl;
      ShimmerFrameLayout thirdShimmer = ViewBindings.findChildViewById(rootView, id);
      if (thirdShimmer == null) {
        break missingId;
      }

      // Reached only when every lookup and nested bind succeeded. The root cast to
      // ConstraintLayout is the last step that can fail.
      return new BookFragmentOneHomeBinding((ConstraintLayout) rootView, contentLayout, firstImageView, functionBinding, secondImageView, firstErrorBinding, loadingBinding, firstShimmer, banner, secondShimmer, recyclerView, firstTextView, secondTextView, secondErrorBinding, recommendLoadingBinding, secondRecyclerView, thirdShimmer);
    }
    // Names the last top-level id tried, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
