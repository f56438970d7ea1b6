package app.transition;

import coil.request.f_2;
import coil.request.l_2;

public final class DirectTransition implements Transition2 {
   public final f_2 request;
   public final TransitionTarget target;

   /**
    * An l_2 delivers its field a, a d_2 delivers result.a(), and any other type delivers nothing.
    */
   public void transition() {
      f_2 result = this.request;
      if(result instanceof l_2) {
         this.target.onSuccess(((l_2)this.request).a);
      } else if(result instanceof coil.request.d_2) {
         this.target.onError(result.a());
      }

   }

   public DirectTransition(TransitionTarget target, f_2 request) {
      this.target = target;
      this.request = request;
   }

   public static final class Factory implements Transition2.Factory {
      public Transition2 create(TransitionTarget target, f_2 result) {
         return new DirectTransition(target, result);
      }

      /**
       * Every instance of this factory is equal, so hashCode depends only on the class.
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
