/*
 * Plugs Glide into the image picker's loader hook: each path loads asynchronously into its
 * ImageView via the view's context.
 */
package projectdemo.smsf.com.projecttemplate.view;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.snmi.login.ui.imagePicker.ImagePicker;

public class GlideLoader implements ImagePicker.ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }
}
