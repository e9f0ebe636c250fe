/*
 * Shows a list of Blog wallpapers in a RecyclerView, adds an ad row after every 22 wallpapers and
 * can cap the number of rows. getItemViewType marks every 23rd position as an ad, and getItemCount
 * sizes the list to match. onBindViewHolder finds each wallpaper's list index by subtracting the
 * ad rows before its position. Wallpaper rows load a thumbnail sized to the screen through Glide
 * and open wall_Activity with the image URL on tap, while ad rows request a native ad and fall
 * back to a banner if that fails. setfilter swaps in a copy of a new list and redraws every row.
 */
package com.renbera.s20wallpapers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

public class json_wall_Adapter_full  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the screen size lookup in setWalls, for loading ads and for starting wall_Activity.
     */
    private final Context context;

    /**
     * Holds only Blogs and no ad placeholders, because ad rows exist only as positions computed
     * from the index.
     */
    private List<Blog> listRecyclerItem ;
    private ColorDrawable background;
    private static final int TYPE=1;
    private static final int AD_VIEW=2;
    /**
     * Because it is static, every adapter instance shares this cap, and zero means no cap. It is
     * read on each getItemCount call, so a new value takes effect at the next layout or notify.
     */
    public static int item_count_wallpapers=0;



    /**
     * Keeps the caller's list itself rather than a copy, until setfilter replaces it.
     */
    public json_wall_Adapter_full(Context context,List<Blog> listRecyclerItem) {
        this.context=context;
        this.listRecyclerItem=listRecyclerItem;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=null;
        // Both row types use the same holder class, and only the inflated layout differs.
        switch (viewType){
            case TYPE:

                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item,parent,false);
                return new ItemViewHolder(view);

            case AD_VIEW:

                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_in_recy,parent,false);
                return new ItemViewHolder(view);

            // Never reached, because getItemViewType only returns TYPE or AD_VIEW.
            default:
                return null;
        }






    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {



        int viewType=getItemViewType(position);

        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        final ItemViewHolder itemViewHolder=(ItemViewHolder) holder;


        switch (viewType){

            case TYPE:

                // Skips the ad rows above this position, one for every 23 rows.
                final Blog blog=listRecyclerItem.get(position - (position + 1) / 23);
                // Example: position 23 reads index 23 - 24/23 = 22, which is the Blog right after
                // the first ad at position 22.
                itemViewHolder.setWalls(context,blog.getImage());



                // The listener captures the Blog from this bind, so a recycled holder gets a new
                // listener with the current URL each time it is bound.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context, wall_Activity.class);
                        intent.putExtra("image_url",blog.getImage());
                        context.startActivity(intent);
                    }
                });







                break;

            case AD_VIEW:


                // A new ad request is made each time an ad row is bound, including when the row
                // scrolls back into view after being recycled.
                AdLoader adLoader = new AdLoader.Builder(context, context.getResources().getString(R.string.nateve_ad))
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().withMainBackgroundColor( background).build();

                                // The template stays hidden until a native ad arrives, and only
                                // then is it styled and shown.
                                itemViewHolder.templateView.setStyles(styles);
                                itemViewHolder.templateView.setNativeAd(unifiedNativeAd);
                                itemViewHolder.templateView.setVisibility(View.VISIBLE);
                            }
                        })
                        .withAdListener(new AdListener(){
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // When the native ad fails, this row's banner view is shown and
                                // given its own request instead.
                                AdRequest adRequest = new AdRequest.Builder().build();
                                itemViewHolder.adView.setVisibility(View.VISIBLE);
                                itemViewHolder.adView.loadAd(adRequest);
                            }})
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .build())
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());

                break;



        }


    }


    @Override
    public int getItemViewType(int position) {


        // Positions 22, 45, 68 and so on are ad rows, placed between the Blogs; position 0 never
        // satisfies the test anyway.
        if(position!=0) {
            if ((position + 1) % 23 == 0) {
                return AD_VIEW;
            }
        }



        return TYPE;

    }

    @Override
    public int getItemCount() {

        // Returns the smaller of the cap and the row count, which is the list size plus one ad
        // row after every 22 items, e.g. cap 30 with 50 items gives 30.
        int rows = listRecyclerItem.size() + Math.max(listRecyclerItem.size() - 1, 0) / 22;
        // Example: 23 Blogs give 23 + 22/22 = 24 rows, with the ad at position 22 and the last
        // Blog at 23. With 22 Blogs there is no ad row, and an empty list gives 0.
        if(item_count_wallpapers==0) {
            return rows;
        }else{
            if(rows>item_count_wallpapers){
                return item_count_wallpapers;
            }
            return rows;
        }
    }

    /**
     * One holder serves both wallpaper and ad rows, so the constructor looks up the ad views and
     * setWalls looks up the image view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {


        public View mView;
        private ImageView image;
        private TemplateView templateView;
        private AdView adView;



        public ItemViewHolder(View itemView) {

            super(itemView);

            mView = itemView;
            templateView = mView.findViewById(R.id.small_template);
            adView = mView.findViewById(R.id.adView2);

        }

        /**
         * Picks a row height in pixels and a Glide target size from the screen width, in four
         * bands: 1440 and up, 1080 and up, 720 and up, and below that. For example, a 1080-wide
         * screen sets the height to 518 and has Glide decode the image at 500 by 500 before
         * centre-cropping it into the view.
         */
        public void setWalls(Context ctx,String image_url) {

            image = mView.findViewById(R.id.img_list);


            // The screen size comes from the adapter's context, while Glide uses the ctx passed in
            // by the caller.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            Point size = new Point();
            display.getSize(size);
            int width = size.x;


            if (width>=1440){
                image.getLayoutParams().height = 733;
                Glide.with(ctx).load(image_url)
                        .override(700)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(image);

            }else if(width>=1080){
                image.getLayoutParams().height = 518;
                Glide.with(ctx).load(image_url)
                        .override(500)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(image);

            }else if(width>=720){
                Glide.with(ctx).load(image_url)
                        .override(350)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(image);
                image.getLayoutParams().height = 274;

            }else{
                image.getLayoutParams().height = 150;
                Glide.with(ctx).load(image_url)
                        .override(300)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(image);

            }




        }



    }

    /**
     * Copies filterlist into a fresh list, so later edits to the caller's list do not reach the
     * adapter. notifyDataSetChanged then rebinds every row, which also sends new ad requests for
     * the ad rows that get bound.
     */
    public void setfilter(List<Blog> filterlist){
        listRecyclerItem = new ArrayList<>();
        listRecyclerItem.addAll(filterlist);
        notifyDataSetChanged();
    }





}
