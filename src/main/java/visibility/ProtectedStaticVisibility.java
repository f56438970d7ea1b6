package visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.p0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.q0_2;

public final class ProtectedStaticVisibility extends q0_2 {
   public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

   public ProtectedStaticVisibility() {
      super("protected_static", true);
   }

   @Override
   public final String b() {
      // The name is followed by a comment marker, so printed code shows plain "protected" and
      // still notes the static form.
      return "protected/*protected static*/";
   }

   @Override
   public final q0_2 c() {
      return p0_2.g_2.c;
   }
}
