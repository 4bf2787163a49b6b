/*
 * Shows the tracking steps of one parcel as a vertical timeline in a RecyclerView. Entries come
 * from the list passed in at construction, which the adapter keeps by reference; the activity
 * fills it and then calls notifyDataSetChanged. Row 0 is drawn as the head of the timeline, with
 * its own icon, the shorter connecting line and darker text. Every other row gets the regular
 * icon, the full line and lighter text.
 */
package com.pelnelix.ventures.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.express.R;
import com.pelnelix.ventures.express.bean.QueryResultBean;

import java.util.List;

public class QueryResultAdapter extends RecyclerView.Adapter<QueryResultAdapter.QueryResultViewHolder> {


    /**
     * The same list object the activity fills; it is not copied.
     */
    private List<QueryResultBean> queryResultBeans;

    private Context mContext;

    public QueryResultAdapter(Context context, List<QueryResultBean> queryResultBeans) {
        this.queryResultBeans = queryResultBeans;
        this.mContext = context;
    }

    @NonNull
    @Override
    public QueryResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_query_result, parent, false);
        return new QueryResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QueryResultViewHolder holder, int position) {
        // Both branches set the icon, the visibility of both lines and the text color, because a
        // recycled holder keeps what its last position left; a holder first used for row 0 and
        // reused at row 5 would otherwise keep the head style.
        QueryResultBean queryResultBean = queryResultBeans.get(position);
        //第一条进度单独显示
        if (position == 0) {
            holder.progressIv.setImageResource(R.mipmap.ic_express_progress_first);
            holder.fullLineTv.setVisibility(View.GONE);
            holder.inCompleteLineTv.setVisibility(View.VISIBLE);
            holder.contextTv.setTextColor(mContext.getResources().getColor(R.color.tm_ep_dark_gray_text_color));
        } else {
            holder.progressIv.setImageResource(R.mipmap.ic_express_progress);
            holder.fullLineTv.setVisibility(View.VISIBLE);
            holder.inCompleteLineTv.setVisibility(View.GONE);
            holder.contextTv.setTextColor(mContext.getResources().getColor(R.color.tm_ep_light_gray_text_color));
        }

        holder.contextTv.setText(queryResultBean.getContext());
        // The time string is shown as received, with no formatting.
        holder.timeTv.setText(queryResultBean.getTime());
    }


    @Override
    public int getItemCount() {
        return queryResultBeans.size();
    }


    /**
     * Looks up the row's views once per inflated layout so each bind only sets values.
     */
    class QueryResultViewHolder extends RecyclerView.ViewHolder {
        TextView fullLineTv;
        TextView inCompleteLineTv;
        ImageView progressIv;
        TextView contextTv;
        TextView timeTv;


        QueryResultViewHolder(@NonNull View itemView) {
            super(itemView);
            fullLineTv = itemView.findViewById(R.id.full_line_tv);
            inCompleteLineTv = itemView.findViewById(R.id.incomplete_line_tv);
            progressIv = itemView.findViewById(R.id.progress_iv);
            contextTv = itemView.findViewById(R.id.context_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
        }
    }


}
