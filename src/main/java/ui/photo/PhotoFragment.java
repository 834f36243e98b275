/*
 * Shows one zoomable image for a URL passed in through newInstance's arguments bundle. onCreate
 * reads the URL into imageUrl, and onCreateView then loads it into the PhotoView with Glide.
 * Tapping the photo closes the host activity, running the exit transition on Lollipop and later.
 */
package ui.photo;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixmetix.qker.R;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 照片显示碎片
 */
public class PhotoFragment extends Fragment {
    public PhotoView photoView;
    public String imageUrl;

    /**
     * The URL goes into the arguments bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static PhotoFragment newInstance(String url) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment has to be created through newInstance; without arguments, getArguments
        // returns null here.
        imageUrl = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img, container, false);

        photoView = (PhotoView) view.findViewById(R.id.photoview);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no other long-click handling runs.
                return true;
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // finishAfterTransition only exists from API 21, so older devices fall back to a
                // plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    PhotoFragment.this.getActivity().finishAfterTransition();
                } else {
                    PhotoFragment.this.getActivity().finish();
                }
            }
        });

        Glide.with(getContext()).load(imageUrl)
                .into(photoView);

        return view;
    }
}
