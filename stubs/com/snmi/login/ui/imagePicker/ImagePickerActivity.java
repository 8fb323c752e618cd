/*
 * Lists images from the public Pictures and DCIM/Camera folders as tappable views; each tap
 * toggles a path, up to maxCount, and 确定 returns the chosen paths under selectItems with
 * RESULT_OK.
 */
package com.snmi.login.ui.imagePicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Replacement for the login library's picker screen: tap images, then 确定. */
public class ImagePickerActivity extends Activity {
    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        setTitle(picker.title);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectItems", selected));
            finish();
        });
        list.addView(confirm);
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM + "/Camera"}) {
            File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            if (files == null) continue;
            Arrays.sort(files);
            for (File file : files) {
                if (!file.getName().matches("(?i).+\\.(jpe?g|png|gif|webp|bmp)")) continue;
                String path = file.getPath();
                ImageView image = new ImageView(this);
                picker.imageLoader.loadImage(image, path);
                image.setOnClickListener(v -> {
                    if (!selected.remove(path) && selected.size() < picker.maxCount) selected.add(path);
                    v.setAlpha(selected.contains(path) ? 0.4f : 1f);
                });
                list.addView(image, LinearLayout.LayoutParams.MATCH_PARENT, 300);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
