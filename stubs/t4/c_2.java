// Stand-in for an obfuscated internal of Play Integrity (package t4; Play services are stand-ins in this build): the IntegrityTokenResponse; a gives the token (outside SDK not served; called members only).
package t4;

public class c_2 {
    private final String token;

    public c_2(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
