/*
 * Binds a list of image URLs to RecyclerView cards. Each row inflates item_image_wall, and
 * onBindViewHolder passes the URL at that position to the holder, which has Picasso load it into
 * the card's ImageView. The adapter stores the caller's list rather than a copy, so changes to
 * that list need a notify call before they appear.
 */
package com.renbera.s20wallpapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class wall_Adapter extends RecyclerView.Adapter<wall_Adapter.MyViewHolder> {

    private Context context;
    private ArrayList<String> profiles;


    public wall_Adapter(Context context, ArrayList<String> profiles){
        this.context = context;
        this.profiles = profiles;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_wall, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final String image_url = this.profiles.get(position);

        holder.setData(image_url);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{

        CardView cardView;
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview_id);
            imageView = itemView.findViewById(R.id.imageView);
        }

        public void setData(String url) {

            // fit waits until imageView has been measured before loading, and centerCrop then
            // fills those bounds. Picasso cancels the earlier request when a recycled view is
            // bound to a new URL.
            Picasso.get().load(url).fit().centerCrop().into(imageView);

        }
    }
}
