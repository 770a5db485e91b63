/*
 * Finds the view that a ListView uses for a given position.
 */
package app.share;

import android.view.View;
import android.widget.ListView;

public abstract class ListViewUtils {

    /**
     * The row on screen for a visible position, else a row that the adapter makes for it.
     */
    public static View getViewByPosition(int position, ListView listView) {
        int first = listView.getFirstVisiblePosition();
        // With first 10 and five children, last is 14: position 12 is child 2, and position 20
        // goes to the adapter.
        int last = first + listView.getChildCount() - 1;
        if (position < first || position > last) {
            return listView.getAdapter().getView(position, null, listView);
        }
        return listView.getChildAt(position - first);
    }
}
