/*
 * Immutable TokenResult with value equality over the token and both timestamps. It is printed
 * under the name InstallationTokenResult.
 */
package app.installations;

import androidx.annotation.NonNull;

public final class TokenResultValue extends TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    /**
     * The expiration timestamp comes before the creation timestamp, so swapping the two longs
     * compiles but corrupts the value.
     */
    public TokenResultValue(String token, long expirationTimestamp, long creationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = expirationTimestamp;
        this.tokenCreationTimestamp = creationTimestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        // Accepts any TokenResult subclass and compares through its getters. The token must be
        // non-null here, because it is dereferenced in both equals and hashCode.
        if (!(o instanceof TokenResult)) return false;
        TokenResult result = (TokenResult) o;
        return token.equals(result.getToken()) &&
                tokenExpirationTimestamp == result.getTokenExpirationTimestamp() &&
                tokenCreationTimestamp == result.getTokenCreationTimestamp();
    }

    @Override
    public final int hashCode() {
        // Multiplies by 1000003 and XORs in each field in turn. Each long is folded by XOR-ing its
        // high and low halves, so 0x1_0000_0002 contributes 3. Values that are equal under equals
        // hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.token.hashCode();
        h$ *= 1000003;
        h$ ^= (int) (this.tokenExpirationTimestamp ^ (this.tokenExpirationTimestamp >>> 32));
        h$ *= 1000003;
        h$ ^= (int) (this.tokenCreationTimestamp ^ (this.tokenCreationTimestamp >>> 32));
        return h$;
    }

    @Override
    public final String toString() {
        // The full token text is included in the output.
        return "InstallationTokenResult{" +
                "token=" + this.token +
                ", tokenExpirationTimestamp=" + this.tokenExpirationTimestamp +
                ", tokenCreationTimestamp=" + this.tokenCreationTimestamp + "}";
    }

    @Override
    @NonNull
    public final String getToken() {
        return token;
    }

    @Override
    @NonNull
    public final long getTokenCreationTimestamp() {
        return this.tokenCreationTimestamp;
    }

    @Override
    @NonNull
    public final long getTokenExpirationTimestamp() {
        return this.tokenExpirationTimestamp;
    }
}
