// Stand-in for an obfuscated internal of Firebase (package o5): c_2 is a named entry compared by its name (outside SDK not served; called members only).
package o5;

public class b0_2 {
    public static class c_2 {
        private final String name;

        public c_2(String name) {
            this.name = name;
        }

        public String a() {
            return name;
        }
    }
}
