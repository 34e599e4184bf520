/*
 * ArrayAdapter for KeyValueVo items that shows each item's getValue text in a CheckedTextView with
 * id text1 inside the given layout. The list passed in is kept as items and serves count, lookup
 * and row views directly.
 */
package com.drarotix.hdoaclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.pojo.KeyValueVo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SpinnerArrayAdapter extends ArrayAdapter<KeyValueVo> {

    private List<KeyValueVo> items;
    private int textViewId;
    private Context context;


    public SpinnerArrayAdapter(Context context, int textViewResourceId, List<KeyValueVo> objects) {
        super(context, textViewResourceId, objects);
        items = objects;
        textViewId = textViewResourceId;

        WeakReference<Context> weakReferenceAppContext = new WeakReference<>(context);
        this.context = weakReferenceAppContext.get();
    }

    /**
     * Gives callers a new empty list instead of null when items is null.
     */
    public List<KeyValueVo> getItems() {
        return items == null ? new ArrayList<KeyValueVo>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public KeyValueVo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Inflates a fresh row from textViewId on every call and ignores convertView, so the layout
     * must contain a CheckedTextView with id text1.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final KeyValueVo item = items.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(textViewId, null);
        // The holder is not stored as a tag; it only names the text view for this call.
        ViewHolder mHolder = new ViewHolder();
        mHolder.text1 = (CheckedTextView) view.findViewById(R.id.text1);
        mHolder.text1.setText(item.getValue());

        return view;
    }

    class ViewHolder {

        public CheckedTextView text1;

    }

}
