// Stand-in for the dialog library's list dialog, under the name the app calls: a title over the
// items, and a tap on an item is handed to the listener set with a(c).
package com.gc.materialdesign.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.a.c;

public class k extends Dialog {
    private final TextView title;
    private c listener;

    public k(Context context, String[] items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 24, 24, 24);
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                if (listener != null) {
                    listener.a(parent, row, position, id);
                }
            }
        });
        layout.addView(title);
        layout.addView(list);
        setContentView(layout);
    }

    public k c(String text) {
        title.setText(text);
        return this;
    }

    public k a(int colour) {
        title.setBackgroundColor(colour);
        return this;
    }

    public k a(String text) {
        return this;
    }

    public k b(String text) {
        return this;
    }

    public void a(c listener) {
        this.listener = listener;
    }
}
