/*
 * Defines a single shared Kotlin reflection visibility named protected_static, displayed as
 * protected with a static note.
 */
package visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class ProtectedStaticVisibility extends Visibility {
   public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

   public ProtectedStaticVisibility() {
      super("protected_static", true);
   }

   @Override
   public final String getInternalDisplayName() {
      return "protected/*protected static*/";
   }

   @Override
   public final Visibility normalize() {
      // Normalizing drops the static distinction and returns the shared Protected instance.
      return Visibilities.Protected.INSTANCE;
   }
}
