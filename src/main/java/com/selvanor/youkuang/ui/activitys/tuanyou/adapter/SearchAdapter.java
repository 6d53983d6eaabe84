/*
 * Shows SearchDataVo entries as text chips in a RecyclerView and passes taps to an
 * ISearchDataClick. Each position is its own view type, so onCreateViewHolder can pick the title
 * or the text layout per position through the optional SearchVo. During binding, non-title entries
 * are styled as selected (type 1, red) or unselected (grey) and get a click listener, while title
 * entries only get their text.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.tuanyou.vo.SearchDataVo;
import com.selvanor.youkuang.ui.activitys.tuanyou.vo.SearchVo;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * The first constructor keeps the caller's list by reference, so changes made to that same
     * list object appear after a notify call.
     */
    private List<SearchDataVo> data;
    private Context context;
    private SearchVo searchVo;
    private ISearchDataClick searchDataClick;

    public SearchAdapter(Context context, SearchVo searchVo, List<SearchDataVo> data, ISearchDataClick iSearchDataClick) {
        this.context = context;
        this.searchVo = searchVo;
        this.data = data;
        this.searchDataClick = iSearchDataClick;
    }

    public SearchAdapter(Context context, SearchVo searchVo, ISearchDataClick iSearchDataClick) {
        this.context = context;
        this.data = new ArrayList<>();
        this.searchVo = searchVo;
        this.searchDataClick = iSearchDataClick;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // viewType equals the position, as set in getItemViewType. If getTextPosition() contains
        // 0, row 0 inflates the title layout; with a null searchVo every row uses the text layout.
        if (searchVo != null && searchVo.getTextPosition().contains(viewType)) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_title, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_text, parent, false);
        }
        return new ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchDataVo searchDataVo = data.get(position);
        holder.searchTv.setText(searchDataVo.getTitle());
        // Title rows skip both the colour styling and the click listener.
        if (!searchDataVo.isTypeTitle()){
            if (searchDataVo.getType() == 1){
                holder.searchTv.setBackground( context.getDrawable(R.drawable.shape_red_radius));;
                holder.searchTv.setTextColor(Color.parseColor("#FF5C26"));
            }else {
                holder.searchTv.setBackground(context.getDrawable(R.drawable.shape_gray_radius));
                holder.searchTv.setTextColor(Color.parseColor("#cccccc"));
            }
            holder.searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchDataClick.onSearchListItemClick(searchDataVo);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null? 0:data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so a holder is reused only
        // for the same position and keeps the layout chosen for it.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView searchTv;
        public ViewHolder(View view) {
            super(view);
            searchTv = view.findViewById(R.id.searchTv);
        }
    }

    public interface ISearchDataClick {
        void onSearchListItemClick(SearchDataVo searchDataVo);
    }

    /**
     * Appends instead of replacing and sends no notification, so new rows appear only after a
     * notify call. With the two-argument constructor the list starts empty; with the other one
     * this adds into the caller's list.
     */
    public void setList(List<SearchDataVo> objects) {
        data.addAll(objects);
    }
}
