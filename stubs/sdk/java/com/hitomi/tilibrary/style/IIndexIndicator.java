/* Stand-in for transferee's index indicator type: shows which image of how many is on screen. */
package com.hitomi.tilibrary.style;

import android.view.ViewGroup;

public interface IIndexIndicator {
    void attach(ViewGroup parent);

    void onPageSelected(int position, int count);
}
