/*
 * Supplies image pages for a banner carousel from the youth banner library, one page per
 * BananerBean.Banner. Each page is a RoundAngleImageView built in code instead of inflated, and
 * onBindView loads the banner's image URL into it with Glide. A default banner drawable shows
 * while loading and on error. The holder casts its item view back to that image view.
 */
package app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.BananerBean;
import com.ixmetix.qker.views.RoundAngleImageView;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public final class BannerImageAdapter extends BannerAdapter<BananerBean.Banner, BannerImageAdapter.BannerViewHolder> {
        public Context context;

        public BannerImageAdapter(Context con, ArrayList<BananerBean.Banner> mDatas) {
            super(mDatas);
            context = con;
        }

        //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {

            // The image view takes the parent's context and itself becomes the holder's item view.
            final RoundAngleImageView imageView = new RoundAngleImageView(parent != null ? parent.getContext() : null);
            // The image fills the whole banner page in both directions.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // CENTER_CROP scales the image to cover the page and trims the overflow, so other
            // aspect ratios leave no gaps.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);

        }

        @Override
        public void onBindView(BannerViewHolder holder, BananerBean.Banner data, int position, int size) {
            if (holder != null) {
                // A null bean loads a null model; the default banner drawable serves both as
                // placeholder and as error image.
                Glide.with(context)
                        .load(data != null ? data.getImgUrl() : null).apply(new RequestOptions().
                                error(R.mipmap.icon_bananer_default).placeholder(R.mipmap.icon_bananer_default)).
                                into(holder.getImageView());
            }
        }

        public final class BannerViewHolder extends RecyclerView.ViewHolder {
            public RoundAngleImageView imageView;

            public BannerViewHolder(View v) {
                super(v);
                // The cast holds because onCreateHolder passes the RoundAngleImageView itself as
                // the item view.
                imageView = (RoundAngleImageView) v;
            }

            public final RoundAngleImageView getImageView() {
                return imageView;
            }
        }
    }
