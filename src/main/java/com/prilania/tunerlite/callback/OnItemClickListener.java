/*
 * Generic click callback that passes the view, a position and an item of type T.
 */
package com.prilania.tunerlite.callback;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
