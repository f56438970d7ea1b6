/*
 * Callback contract that hands a list of DataItem values to a ResultListener.
 */
package app.tasks3;

import java.util.List;

import data.DataItem;
import listener.ResultListener;

public interface ResultListener2 {
   void deliver(List<DataItem> data, ResultListener listener);
}
