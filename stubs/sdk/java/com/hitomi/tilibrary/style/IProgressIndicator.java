/* Stand-in for transferee's progress indicator type: shows that a page's image is loading. */
package com.hitomi.tilibrary.style;

import android.view.ViewGroup;

public interface IProgressIndicator {
    /** Adds the indicator for a page to the page's container. */
    void attach(int position, ViewGroup parent);

    void onStart(int position);

    void onFinish(int position);
}
