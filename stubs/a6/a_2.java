// Stand-in for an obfuscated internal of Firebase's event bus (an event, package a6) (outside SDK not served; called members only).
package a6;

public class a_2 {
}
