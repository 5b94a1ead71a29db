/*
 * Feeds a list view from a red-packet list that setNewData may swap at any time; rows come from
 * the layout fysdk_red_packet_item, found by name, and are reused when the list view hands one
 * back.
 */
package com.game.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.sdk.domain.RedPacketInfo;
import com.game.sdk.utils.MResource;

import java.util.List;

/**
 * Rows of red packets, each showing its title and the money it holds.
 */
public class RedPacketListAdapter extends BaseAdapter {
    private Context mContext;
    private List<RedPacketInfo> mList;

    public RedPacketListAdapter(Context context, List<RedPacketInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setNewData(List<RedPacketInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RedPacketInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated; a reused row keeps its views and just gets new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "fysdk_red_packet_item"), parent, false);
        }
        RedPacketInfo info = getItem(position);
        ((TextView) convertView.findViewById(MResource.getIdByName(mContext, "id", "tv_red_packet_title"))).setText(info.title);
        ((TextView) convertView.findViewById(MResource.getIdByName(mContext, "id", "tv_red_packet_money"))).setText(info.money + "元");
        return convertView;
    }
}
