/*
 * Displays a list of UrgenEntity items in a RecyclerView. Each row shows an icon, a title and a
 * date; tapping a row opens AuthorityDetailsActivity for that item's auth id. The click listener
 * is attached once, when a holder is created. It reads the holder's current adapter position at
 * click time, so it stays correct after rows are reused for other items.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.entity.UrgenEntity;
import com.zalvilia.xiakexing.main.AuthorityDetailsActivity;

import java.util.List;

public class UrgentAdapter extends RecyclerView.Adapter<UrgentAdapter.ViewHoldre> {


    public static final String LOAD_URL = "load_url";
    /**
     * Held by reference, so the caller's changes appear once the adapter is notified.
     */
    private List<UrgenEntity> list;



    public UrgentAdapter(List<UrgenEntity> list){
        this.list=list;

    }

    @Override
    public ViewHoldre onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false applies the RecyclerView's layout parameters without attaching
        // the view, because RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.urgent_item_layout, parent, false);
        // Declared final so the click listener can ask it for its current position.
        final ViewHoldre holdre=new ViewHoldre(inflate);
        holdre.urgentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) while an item is being removed or
                // the data is changing. The click is ignored then, as list.get would throw.
                int position = holdre.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                UrgenEntity urgenEntity = list.get(position);
                Intent intent = new Intent(v.getContext(), AuthorityDetailsActivity.class);
                Log.i("TAG",urgenEntity.getAuth_id());
                // The auth id travels to the details screen under the extra key "param2".
                intent.putExtra("param2",urgenEntity.getAuth_id());
                v.getContext().startActivity(intent);
            }
        });
        return holdre;
    }

    @Override
    public void onBindViewHolder(ViewHoldre holder, int position) {
        UrgenEntity urgenEntity = list.get(position);
        // getIcon supplies a drawable resource id, not a URL, so no image loading is involved.
        holder.icon.setImageResource(urgenEntity.getIcon());
        holder.titel.setText(urgenEntity.getAuth_title());
        holder.date.setText(urgenEntity.getAuth_add_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each child view once per holder; onBindViewHolder then only sets content. urgentView
     * is the whole item, which makes the full row clickable.
     */
    class ViewHoldre extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView titel, date;
        public ImageView praise, comment;
        public TextView tvPraise, tvComment;
        public View urgentView;

        public ViewHoldre(View itemView) {
            super(itemView);
            this.urgentView=itemView;
            icon = (ImageView) itemView.findViewById(R.id.id_iv_item_image);
            titel = (TextView) itemView.findViewById(R.id.id_tv_item_tiele);

            date = (TextView) itemView.findViewById(R.id.id_tv_date);
            praise = (ImageView) itemView.findViewById(R.id.id_iv_praise);
            tvPraise = (TextView) itemView.findViewById(R.id.id_tv_praise);
            comment = (ImageView) itemView.findViewById(R.id.id_iv_comment);
            tvComment = (TextView) itemView.findViewById(R.id.id_tv_comment);

        }
    }
}
