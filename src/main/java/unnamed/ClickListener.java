package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A click listener for the view bindings: one click at a time reaches {@link #doClick(View)}.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
    @Override
    public abstract void doClick(View v);
}
