// Stand-in for an obfuscated internal of Google's datatransport library (bundled with Firebase, stand-in here) (a transport context) (outside SDK not served; called members only).
package g4;

public class s_2 {
}
