/*
 * Decides whether a view is a key of an on-screen keyboard and caches a positive answer as the
 * em_analytics_tag_view_keyboard tag on the enclosing ViewGroups. isKeyboardView first checks the
 * view's parent and that parent's other children. If no second key-like child is found there,
 * markKeyboardSiblings looks one level higher, among the parent's siblings and their children. A
 * tag found on a parent or a sibling ends the search with true, so later checks inside a tagged
 * container skip the scan.
 */
package ai.solsavia.analyse.code;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.regex.Pattern;

// A view showing a single letter or digit, next to siblings that do the same, is taken as a keyboard key
public class KeyboardViewDetector {
    public static boolean isKeyboardView(View view) {
        boolean isKeyboard = false;
        boolean rankHasTraced;

        String viewText = ActivityResolver.getElementContent(view, false);
        // Pattern.matches must match the whole text, so only a single letter or digit qualifies:
        // "Q" or "7" passes, "Qw" does not.
        boolean isAlnum = Pattern.matches("^([A-Za-z]|[0-9])", viewText);

        if (isAlnum) {
            ViewParent viewParent = view.getParent();

            if (viewParent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) viewParent;

                // A tag on the parent means an earlier call already classed this container as a
                // keyboard.
                Object hasTraced = parentGroup.getTag(R.id.em_analytics_tag_view_keyboard);
                if (hasTraced == null) {
                    int index = parentGroup.indexOfChild(view);

                    int siblingCount = parentGroup.getChildCount();
                    rankHasTraced = false;
                    // With only one child there is no sibling to compare, so rankHasTraced stays
                    // false and the search moves up a level.
                    if (siblingCount > 1) {
                        for (int i = 0; i < siblingCount; i++) {
                            if (index != i) {
                                View sibling = parentGroup.getChildAt(i);
                                viewText = ActivityResolver.getElementContent(sibling, false);
                                boolean isAlnumSibling = Pattern.matches("^([A-Za-z]|[0-9])", viewText);

                                if (isAlnumSibling) {
                                    rankHasTraced = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (rankHasTraced) {
                        parentGroup.setTag(R.id.em_analytics_tag_view_keyboard, "keyboard_tag");
                        isKeyboard = true;
                    } else {
                        // Passing the parent makes markKeyboardSiblings scan the parent's
                        // siblings. Example: a row holding only "Q", next to a row holding "W" and
                        // "E", is matched through that second row, and both the second row and the
                        // outer container get tagged.
                        isKeyboard = markKeyboardSiblings(parentGroup);
                    }
                } else {
                    isKeyboard = true;
                }
            } else {
                // A parent that is not a ViewGroup has no siblings, so this returns false.
                isKeyboard = markKeyboardSiblings(view);
            }
        }

        return isKeyboard;
    }

    /**
     * Returns true when the view's parent is already tagged, or when another child of that parent
     * is tagged. It also returns true when another child is a single letter or digit, or is a
     * ViewGroup with such a child; in that case the matching child and the parent are tagged. A
     * parent with fewer than two children, or one that is not a ViewGroup, gives false.
     */
    public static boolean markKeyboardSiblings(View view) {
        boolean isChecked = false;
        boolean isFound = false;

        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) view.getParent();
            Object hasChecked = parentGroup.getTag(R.id.em_analytics_tag_view_keyboard);

            if (hasChecked == null) {
                int parentCount = parentGroup.getChildCount();
                if (parentCount > 1) {
                    int index = parentGroup.indexOfChild(view);
                    for (int i = 0; i < parentCount; i++) {
                        if (index == i) {
                            continue;
                        }
                        boolean hasShortKeyboardClass = false;

                        View childView = parentGroup.getChildAt(i);
                        Object hasCheckedChild = childView.getTag(R.id.em_analytics_tag_view_keyboard);

                        if (hasCheckedChild == null) {
                            if (childView instanceof ViewGroup) {
                                ViewGroup childGroup = (ViewGroup) childView;
                                int childCount = childGroup.getChildCount();
                                // Only direct children of a sibling group are checked, not deeper
                                // descendants.
                                for (int j = 0; j < childCount; j++) {
                                    View keyView = childGroup.getChildAt(j);
                                    String viewKeyText = ActivityResolver.getElementContent(keyView, false);

                                    if (Pattern.matches("^([A-Za-z]|[0-9])", viewKeyText)) {
                                        isFound = true;
                                        hasShortKeyboardClass = true;
                                        break;
                                    }
                                }

                                if (hasShortKeyboardClass) {
                                    childGroup.setTag(R.id.em_analytics_tag_view_keyboard, "keyboard_tag");
                                    break;
                                }
                            } else {
                                String childViewText = ActivityResolver.getElementContent(childView, false);

                                if (Pattern.matches("^([A-Za-z]|[0-9])", childViewText)) {
                                    childView.setTag(R.id.em_analytics_tag_view_keyboard, "keyboard_tag");
                                    isFound = true;
                                    break;
                                }
                            }
                        } else {
                            // An already tagged sibling counts as a keyboard; the parent is left untagged
                            isChecked = true;
                            break;
                        }
                    }

                    if (isFound) {
                        parentGroup.setTag(R.id.em_analytics_tag_view_keyboard, "keyboard_tag");
                        isChecked = true;
                    }
                }
            } else {
                isChecked = true;
            }
        }

        return isChecked;
    }
}
