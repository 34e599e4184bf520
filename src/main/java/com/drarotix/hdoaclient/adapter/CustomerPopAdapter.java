/*
 * Binds a list of BaseVo items into single-choice rows, marking the row whose id equals classId
 * and reporting taps to a Handler. getView reuses row views through a ViewHolder kept in the view
 * tag, sets each row's text from getKeyText, and turns the check background on or off by comparing
 * ids. A tap stores the tapped id in classId and sends it to the caller's Handler as message what
 * 8888, so the Handler's owner decides what the choice does.
 */
package com.drarotix.hdoaclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotix.hdoaclient.R;
import com.drarotix.hdoaclient.pojo.BaseVo;

import java.util.ArrayList;

public class CustomerPopAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so the caller's list is the
     * one counted and shown.
     */
    private ArrayList<BaseVo> dataList = new ArrayList<BaseVo>();
    private Handler mHandler;
    private Context mContext;
    private LayoutInflater mlayoutInflater;
    /**
     * Id of the currently selected item; while it is null no row is marked.
     */
    private String classId;

    public CustomerPopAdapter(Context context, ArrayList<BaseVo> dataList, Handler mHandle, String classId) {
        this.mlayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.dataList = dataList;
        this.mHandler = mHandle;
        this.classId = classId;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final ViewHolder holder;
        // Inflates the row and looks up its three child views only for a new row; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            v = mlayoutInflater.inflate(R.layout.x2_customer_pop, null);
            holder = new ViewHolder();
            holder.relativeLayout_head = (RelativeLayout) v.findViewById(R.id.relativeLayout_head);
            holder.textView_head = (TextView) v.findViewById(R.id.textView_head);
            holder.imageview_checked1 = (ImageView) v.findViewById(R.id.imageview_checked1);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final BaseVo vo = (BaseVo) getItem(position);

        holder.textView_head.setText(vo.getKeyText());
        // Both ids must be non-null and equal, so an item with a null id is never marked.
        if (classId != null && vo.getId() != null && classId.equals(vo.getId())) {
            holder.imageview_checked1.setBackgroundResource(R.drawable.icon_sel_r_2x);
        } else {

            // The unselected branch must clear the background because a recycled row may still
            // show the check from the item it held before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.imageview_checked1.setBackground(new ColorDrawable(Color.TRANSPARENT));
            } else {
                holder.imageview_checked1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            holder.imageview_checked1.setBackgroundColor(Color.TRANSPARENT);
            holder.imageview_checked1.setBackgroundDrawable(null);
        }


        // The listener is set again on every bind so it captures this position's vo rather than
        // the item a recycled row showed earlier.
        holder.relativeLayout_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg1 = mHandler.obtainMessage();
                // getView reads classId, so later binds mark this item; rows already on screen
                // change only when they are bound again.
                classId = vo.getId();
                msg1.what = 8888;
                msg1.obj = vo.getId();
                msg1.sendToTarget();
            }
        });

        return v;
    }

    private class ViewHolder {
        public RelativeLayout relativeLayout_head;
        public TextView textView_head;
        public ImageView imageview_checked1;
    }
}
