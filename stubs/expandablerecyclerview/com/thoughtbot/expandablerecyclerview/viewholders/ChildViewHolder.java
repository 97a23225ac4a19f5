// Stand-in for thoughtbot's expandablerecyclerview (served, but built on the support library's
// RecyclerView, whose resources don't link beside AndroidX here): a child row's view holder.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
