// Stand-in for an obfuscated internal of Play Integrity (package t4; Play services are stand-ins in this build): the IntegrityTokenRequest (nonce, cloud project number) (outside SDK not served; called members only).
package t4;

public class d_2 {
    public final String nonce;
    public final Long cloudProjectNumber;

    public d_2(String nonce, Long cloudProjectNumber) {
        this.nonce = nonce;
        this.cloudProjectNumber = cloudProjectNumber;
    }
}
