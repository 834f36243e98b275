package app.common.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.college.ui.MainChildFragment;
import com.bumptech.glide.Glide;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.BananerBean;

/**
 * The home page's pop-up banner: the banner's picture with a close button below it; a tap on the
 * picture closes the dialog and opens what the banner points at, as the home banner does.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(final Context context, final BananerBean.Banner banner) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.qk_update_dialog_layout);
        ImageView imageView = findViewById(R.id.img_banner);
        // The default banner image shows while the picture loads and stays if it fails to load.
        Glide.with(context).load(banner.getImgUrl()).placeholder(R.mipmap.icon_bananer_default)
                .error(R.mipmap.icon_bananer_default).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The context must be an Activity, or this cast throws. The dialog is dismissed
                // before the banner's target is opened.
                MainChildFragment.openBanner((Activity) context, banner);
            }
        });
        findViewById(R.id.txt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
