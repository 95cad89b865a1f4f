/*
 * Lets adapters hand off row building: it takes the reusable view, the item and its position, and
 * returns the row view.
 */
package com.belriria.hjqz.interfaces;

import android.view.View;

public interface InitAdapterView {
    View init(View convertView, Object obj, int position);
}
