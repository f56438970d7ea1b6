package sharing;

/**
 * A finished share; postId is the id of the new post when the share target reports one.
 */
public class ShareResult {
    public final String postId;

    public ShareResult(String postId) {
        this.postId = postId;
    }
}
