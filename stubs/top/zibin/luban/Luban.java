package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Replacement for the Luban image compressor: writes large images at half size as JPEG, off the main thread. */
public class Luban {
    private File file;
    private int ignoreBy = 100;
    private String targetDir;
    private CompressionPredicate filter;
    private OnCompressListener listener;

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban ignoreBy(int size) {
        ignoreBy = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        this.filter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            if (!filter.apply(file.getPath()) || file.length() <= ignoreBy * 1024L) {
                main.post(() -> listener.onSuccess(file));
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Every large image is decoded at half its width and height; Luban itself works out
            // the sample size from the image's dimensions.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            File result = new File(targetDir, System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(result)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                main.post(() -> listener.onSuccess(result));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }
}
