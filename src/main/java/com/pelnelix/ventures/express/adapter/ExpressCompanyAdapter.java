/*
 * Shows express companies in a RecyclerView, grouped under letter headers. Each row is bound from
 * the list the adapter currently holds. The header appears only on the first row of a run of equal
 * sort letters, the name is set, and the logo is either loaded with Picasso or reset to a default.
 * The owning screen swaps that list through updateListView when filtering and reads it back
 * through getExpressCompany, so the position passed to the click listener always indexes the list
 * last handed in.
 */
package com.pelnelix.ventures.express.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.pelnelix.ventures.express.R;
import com.pelnelix.ventures.express.bean.ExpressCompanyBean;

import java.util.List;

public class ExpressCompanyAdapter extends RecyclerView.Adapter<ExpressCompanyAdapter.ExpressCompanyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied: the list given to the constructor, or the last one passed to
     * updateListView, is exactly what the rows show.
     */
    private List<ExpressCompanyBean> expressCompanyBeans;

    private OnItemClickListener onItemClickListener;


    public ExpressCompanyAdapter(Context context, List<ExpressCompanyBean> expressCompanyBeans, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.expressCompanyBeans = expressCompanyBeans;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ExpressCompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_company, parent, false);
        return new ExpressCompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressCompanyViewHolder holder, final int position) {
        // The header rule relies on the list being sorted so that equal letters sit together;
        // letters A, A, B give headers on rows 0 and 2 only.
        ExpressCompanyBean expressCompanyBean = expressCompanyBeans.get(position);

        //与上一项首字母相同，则不是该分类的第一项
        if(position != 0 && expressCompanyBeans.get(position-1).getSortLetters().equals(expressCompanyBean.getSortLetters())) {
            //不显示该分类的首字母
            holder.indexTv.setVisibility(View.GONE);
        } else {
            //显示该分类的首字母
            holder.indexTv.setVisibility(View.VISIBLE);
            holder.indexTv.setText(expressCompanyBean.getSortLetters());
        }

        holder.nameTv.setText(expressCompanyBean.getExpName());

        // An empty or null URL skips loading and shows the default logo, not a recycled row's.
        if (!TextUtils.isEmpty(expressCompanyBean.getImgUrl())){
            Picasso.with(mContext).load(expressCompanyBean.getImgUrl()).into(holder.logoIv);
        } else {
            Picasso.with(mContext).cancelRequest(holder.logoIv);
            holder.logoIv.setImageResource(R.drawable.ic_express_logo_default);
        }

        // This listener replaces the empty one set in the holder constructor, so a click reaches
        // onItemClickListener with the position bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    onItemClickListener.onItemClick(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return expressCompanyBeans.size();
    }



    class ExpressCompanyViewHolder extends RecyclerView.ViewHolder {

        TextView indexTv;
        ImageView logoIv;
        TextView nameTv;

        ExpressCompanyViewHolder(@NonNull View itemView) {
            super(itemView);
            indexTv = itemView.findViewById(R.id.index_tv);
            logoIv = itemView.findViewById(R.id.logo_iv);
            nameTv = itemView.findViewById(R.id.name_tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    /**
     * The given list becomes the shown list and every row is redrawn; getExpressCompany returns
     * this same list afterwards.
     */
    public void updateListView(List<ExpressCompanyBean> list) {
        this.expressCompanyBeans = list;
        notifyDataSetChanged();
    }

    public List<ExpressCompanyBean> getExpressCompany() {
        return expressCompanyBeans;
    }

    /**
     * Receives row clicks; the position indexes the adapter's current list, not any master list
     * kept by the caller.
     */
    public interface  OnItemClickListener{
        void onItemClick(View v,int position);
        void onItemLongClick(View v, int position);
    }
}
