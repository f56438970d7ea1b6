/*
 * Flexbox layout manager that caps the flex lines it reports at four by trimming the list that the
 * superclass returns.
 */
package com.solvolix.manager;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.xp.app.base.basemvp.MvpActivity;

import java.util.List;

public class FlexboxLayoutManagerCustom extends FlexboxLayoutManager {

    public final int maxLineCount = 4;

    public FlexboxLayoutManagerCustom(MvpActivity context) {
        super(context);
    }

    @Override
    public final List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> flexLines = super.getFlexLinesInternal();
        int size = flexLines.size();
        // With six lines, subList(4, 6).clear() removes indices 4 and 5 from the returned list
        // itself, leaving four. With four or fewer lines nothing changes.
        if (maxLineCount > 0 && size > maxLineCount) {
            // 只保留前 maxLineCount 行
            flexLines.subList(maxLineCount, size).clear();
        }
        return flexLines;
    }

    @Override
    public final int getMaxLine() {
        // Delegates unchanged, so the four-line cap above is not reflected in this value.
        return super.getMaxLine();
    }
}
