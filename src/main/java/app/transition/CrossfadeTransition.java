/*
 * Delivers a Coil ImageResult to a TransitionTarget, either directly or through a crossfade. The
 * Factory sends non-success results and memory-cache hits to DirectTransition and wraps every
 * other success in a CrossfadeTransition with its duration and reverse flag. transition() builds a
 * CrossfadeDrawable from the target's current drawable to the result's drawable and passes it to
 * onSuccess or onError. The constructor and the Factory both reject durations of zero or less.
 */
package app.transition;

import coil.decode.DataSource;
import coil.drawable.CrossfadeDrawable;
import coil.request.ImageResult;
import coil.request.SuccessResult;

public final class CrossfadeTransition implements Transition2 {
   public final int durationMillis;
   public final boolean reverse;
   public final ImageResult request;
   public final TransitionTarget target;

   public void transition() {
      // Fades from the target's current drawable to request.a(). The fifth argument is true unless
      // the request is a SuccessResult whose placeholder was cached.
      CrossfadeDrawable drawable = new CrossfadeDrawable(this.target.getDrawable(), this.request.getDrawable(), this.request.getRequest().getScale(), this.durationMillis, !(this.request instanceof SuccessResult) || !((SuccessResult)this.request).isPlaceholderCached(), this.reverse);
      // A request that is neither SuccessResult nor ErrorResult builds the drawable but delivers nothing.
      if(this.request instanceof SuccessResult) {
         this.target.onSuccess(drawable);
      } else if(this.request instanceof coil.request.ErrorResult) {
         this.target.onError(drawable);
      }

   }

   /**
    * Throws IllegalArgumentException when durationMillis is 0 or negative, so transition() only
    * runs with a positive fade time.
    */
   public CrossfadeTransition(TransitionTarget target, ImageResult request, int durationMillis, boolean reverse) {
      this.target = target;
      this.request = request;
      this.durationMillis = durationMillis;
      this.reverse = reverse;
      boolean valid;
      if(durationMillis > 0) {
         valid = true;
      } else {
         valid = false;
      }

      if(!valid) {
         throw new IllegalArgumentException("durationMillis must be > 0.".toString());
      }
   }

   public static final class Factory implements Transition2.Factory {
      public final int fadeDuration;
      public final boolean reverse;

      /**
       * Mask 3 has bit 0 set, so the passed 0 is replaced by 100 ms and passes the positive check.
       */
      public Factory() {
         this(0, 3);
      }

      public Transition2 create(TransitionTarget target, ImageResult result) {
         Object transition;
         // Results that are not SuccessResult, or that come from the memory cache, are shown at once with no
         // fade.
         if(!(result instanceof SuccessResult)) {
            transition = new DirectTransition(target, result);
         } else if(((SuccessResult)result).getDataSource() == DataSource.MEMORY_CACHE) {
            transition = new DirectTransition(target, result);
         } else {
            // Only a success that did not come from the memory cache reaches this branch, such as
            // a disk or network load. It gets this factory's duration and reverse flag.
            transition = new CrossfadeTransition(target, result, this.fadeDuration, this.reverse);
         }

         return (Transition2)transition;
      }

      /**
       * Factories are equal when both duration and reverse flag match, which keeps equals
       * consistent with hashCode.
       */
      public boolean equals(Object other) {
         boolean result;
         if(this == other) {
            result = true;
         } else {
            boolean same;
            if(other instanceof CrossfadeTransition.Factory) {
               CrossfadeTransition.Factory factory = (CrossfadeTransition.Factory)other;
               if(this.fadeDuration == factory.fadeDuration && this.reverse == factory.reverse) {
                  same = true;
               } else {
                  same = false;
               }
            } else {
               same = false;
            }

            result = same;
         }

         return result;
      }

      /**
       * 1231 and 1237 are the values Boolean.hashCode gives for true and false. For example,
       * duration 100 with reverse false gives 100*31+1237 = 4337.
       */
      public int hashCode() {
         int reverseHash;
         if(this.reverse) {
            reverseHash = 1231;
         } else {
            reverseHash = 1237;
         }

         return this.fadeDuration * 31 + reverseHash;
      }

      /**
       * Only bit 0 of defaultsMask is read. Factory(250, 0) keeps 250, while Factory(250, 1) uses
       * 100. The reverse flag is always false from this constructor.
       */
      public Factory(int durationMillis, int defaultsMask) {
         // bit 0 of the mask selects the default duration
         if((defaultsMask & 1) != 0) {
            durationMillis = 100;
         }

         this.fadeDuration = durationMillis;
         this.reverse = false;
         boolean valid;
         if(durationMillis > 0) {
            valid = true;
         } else {
            valid = false;
         }

         if(!valid) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
         }
      }
   }
}
