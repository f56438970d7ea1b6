package listener;

import java.util.List;

import query.result.LoadResult;

/**
 * Receives the results of one load, one entry per requested option set.
 */
public interface ResultListener {
    void onResults(List<LoadResult> results);
}
