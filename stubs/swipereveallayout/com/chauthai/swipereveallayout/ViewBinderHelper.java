// Stand-in for com.chauthai.swipereveallayout.ViewBinderHelper (the SwipeRevealLayout library),
// written from this app's callers only; not the library's code. Keeps each item's open/closed state
// by its id while RecyclerView rows (SwipeRevealLayouts) are recycled, and with setOpenOnlyOne(true)
// closes the other open rows when one opens.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layoutsById = new HashMap<>();
    private final Map<SwipeRevealLayout, String> idsByLayout = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, final String id) {
        // A recycled layout stops standing for the item it showed before.
        String previousId = idsByLayout.remove(layout);
        if (previousId != null) {
            layoutsById.remove(previousId);
        }
        SwipeRevealLayout previousLayout = layoutsById.put(id, layout);
        if (previousLayout != null && previousLayout != layout) {
            idsByLayout.remove(previousLayout);
            previousLayout.setStateListener(null);
        }
        idsByLayout.put(layout, id);

        layout.setStateListener(null);
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout changed, boolean opened) {
                if (!opened) {
                    openIds.remove(id);
                    return;
                }
                if (openOnlyOne) {
                    for (String openId : new HashSet<>(openIds)) {
                        SwipeRevealLayout other = layoutsById.get(openId);
                        openIds.remove(openId);
                        if (other != null && other != changed) {
                            other.close(true);
                        }
                    }
                }
                openIds.add(id);
            }
        });
    }
}
