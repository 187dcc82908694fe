/*
 * Feeds a RecyclerView with image cards and plays a sound when a card is tapped. The adapter takes
 * two parallel arrays: image URL i is loaded with Glide into the card at position i, and tapping
 * that card plays raw sound i. Both arrays must therefore keep the same order, with at least as
 * many sounds as images. Holders are inflated by inflateCard and filled by bindCard, and every
 * card shares one MediaPlayer field, which each tap releases and replaces.
 */
package nobi.games;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import nobi.nobi.R;

public class CardAdapter extends RecyclerView.Adapter {

    private Context context;
    private String[] imageUrls;
    private MediaPlayer mediaPlayer;
    private int[] soundIds;

    public CardAdapter(String[] imageUrls,int[] soundIds,Context context){
        this.imageUrls=imageUrls;
        this.soundIds=soundIds;
        this.context=context;
    }

    @Override
    public int getItemCount() {

        // A null image array yields an empty list; the count follows the image array only, never
        // the sound array.
        if(imageUrls==null){
            return 0;
        }
        return imageUrls.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is passed on but unused, since every row uses the same card layout.
        return inflateCard(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because every holder this adapter creates comes from inflateCard.
        bindCard((CardViewHolder) holder, position);
    }

    public void bindCard(final CardViewHolder holder,final int position){

        //load card with glide
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.loading).
                error(R.drawable.ic_error_black_100dp))
                .load(imageUrls[position])
                .thumbnail(Glide.with(context).load(R.drawable.loading))
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide go on and put the loaded image into the view.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Each card that fails to load shows its own toast, so several failures in
                        // a row stack up several messages.
                        Toast.makeText(context,context.getString(R.string.checkinternet),Toast.LENGTH_LONG).show();

                        // Returning true tells Glide the failure is handled here, so it is not
                        // passed on to the target.
                        return true;
                    }
                }).into(holder.image);

        //Media player stuff. One player is shared by all cards, so a bind keeps the current one and
        //a playing sound can still be stopped by the next tap.
        if(mediaPlayer==null){
            mediaPlayer=new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            //click and play
            public void onClick(View v) {

                // A released player cannot be reused, so each tap stops any playing sound, frees
                // the old player and builds a new one for this card's sound; position was fixed
                // when the card was bound.
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer=MediaPlayer.create(context,soundIds[position]);
                mediaPlayer.start();

            }
        });
    }

    public CardViewHolder inflateCard(ViewGroup parent,int viewType){
        View v = LayoutInflater.from(context)
                .inflate(R.layout.cards_listitem, parent, false);
        return new CardViewHolder(v);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public CardViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.card_imageview);
        }
    }
}
