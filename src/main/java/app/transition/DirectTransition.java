/*
 * Hands an ImageResult's drawable straight to its TransitionTarget with no animation.
 * CrossfadeTransition.Factory falls back to it for failures and memory-cache hits.
 * DirectTransition.Factory, the Transition2 default, creates it for every result.
 */
package app.transition;

import coil.request.ImageResult;
import coil.request.SuccessResult;

public final class DirectTransition implements Transition2 {
   public final ImageResult request;
   public final TransitionTarget target;

   /**
    * A SuccessResult delivers its drawable, an ErrorResult delivers result.getDrawable(), and any other type delivers nothing.
    */
   public void transition() {
      ImageResult result = this.request;
      if(result instanceof SuccessResult) {
         this.target.onSuccess(((SuccessResult)this.request).getDrawable());
      } else if(result instanceof coil.request.ErrorResult) {
         this.target.onError(result.getDrawable());
      }

   }

   public DirectTransition(TransitionTarget target, ImageResult request) {
      this.target = target;
      this.request = request;
   }

   public static final class Factory implements Transition2.Factory {
      public Transition2 create(TransitionTarget target, ImageResult result) {
         return new DirectTransition(target, result);
      }

      /**
       * The factory holds no state, so every instance equals every other. hashCode uses the class
       * hash so equal instances hash alike.
       */
      public boolean equals(Object other) {
         boolean same;
         if(other instanceof DirectTransition.Factory) {
            same = true;
         } else {
            same = false;
         }

         return same;
      }

      public int hashCode() {
         return DirectTransition.Factory.class.hashCode();
      }
   }
}
