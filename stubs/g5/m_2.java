// Stand-in for an obfuscated internal of Firebase's components runtime (OptionalProvider, obfuscated package g5): a the pending handler, b the provider, d the empty provider (outside SDK not served; called members only).
package g5;

import d6.a_2;
import d6.b_2;

public class m_2 {
    public static final b_2 d = () -> null;
    public a_2.a_3 a;
    public b_2 b = d;
}
