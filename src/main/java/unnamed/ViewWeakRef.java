/*
 * Holds a View only weakly, so the garbage collector can still reclaim it.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewWeakRef extends WeakReference<View> {
    public ViewWeakRef(View view) {
        super(view);
    }
}
