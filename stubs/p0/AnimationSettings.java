// Stand-in for an obfuscated internal of the Pangle SDK (a dynamic ad view's animation settings, package p0) (outside SDK not served; called members only).
package p0;

public class AnimationSettings {
    public int alphaStartPercent;
    public int alphaEndPercent;
    public String direction;
    public double duration;
    public double offset;
    public double scaleStart;
    public double scaleEnd;
    public float translationXDp;
    public float translationYDp;
    public float rotationDegrees;
    public String scaleTag;
    public String marqueeTag;
    public String shineTag;
    public String rippleTag;
}
