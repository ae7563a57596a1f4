// Stand-in for the dialog library's item-tap callback, under the name the app calls.
package com.gc.materialdesign.a;

import android.view.View;
import android.widget.AdapterView;

public interface c {
    void a(AdapterView list, View row, int position, long id);
}
