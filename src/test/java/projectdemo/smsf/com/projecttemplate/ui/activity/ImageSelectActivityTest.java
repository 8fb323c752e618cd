/*
 * Robolectric tests of ImageSelectActivity, started with a maxCount extra of 2, reading its
 * replies as the newest DCUniMPSDK log line: one drives the stub picker with two small images, the
 * other compresses a large one.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.snmi.login.ui.imagePicker.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {
    /**
     * Setup runs the whole lifecycle, in which the activity starts the picker that the first test
     * then builds.
     */
    private final ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class,
            new Intent().putExtra("maxCount", 2)).setup().get();

    /** Random pixels: at side 1000, over 3,000,000 bytes. */
    private static String image(File dir, String name, int side) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(new Random().ints(side * side).toArray(), side, side, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private void pick(String... paths) {
        // Naming ImagePickerActivity lets Robolectric match the request code the activity used; a
        // null array sends a null data intent.
        shadowOf(activity).receiveResult(new Intent(activity, ImagePickerActivity.class), Activity.RESULT_OK, paths == null ? null
                : new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(paths))));
    }

    @Test
    public void chosenImagesAreSentAsTheirJsonArrayAndAMissingFileOrNoResultAsEmpty() throws Exception {
        // The stub picker lists the public Pictures folder, so the files must exist before it is
        // built.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String a = image(pictures, "a.png", 10), b = image(pictures, "b.png", 10);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup content = picker.findViewById(android.R.id.content);
        // Under content sit a ScrollView and LinearLayout: child 0 is 确定, 1 and 2 are a.png and
        // b.png, sorted.
        ViewGroup list = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        Await.until(() -> ((ImageView) list.getChildAt(2)).getDrawable() != null);
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        pick(shadowOf(picker).getResultIntent().getStringArrayListExtra("selectItems").toArray(new String[0]));
        // Small images come back at their own paths, as a JSON array after the getImgJson event
        // name.
        assertEquals("getImgJson:" + JSON.toJSONString(Arrays.asList(a, b)), Await.event());
        pick("/no/such.png");
        assertEquals("getImgJson:", Await.event());
        // A null data intent still sends an event, the third in all.
        pick((String[]) null);
        assertEquals(3, ShadowLog.getLogsForTag("DCUniMPSDK").size());
    }

    @Test
    public void aLargeImageIsCompressedIntoImagecompAndAFailureGivesTheToastAndEmpty() throws Exception {
        String large = image(activity.getCacheDir(), "l.png", 1000);
        File target = new File(activity.getExternalFilesDir(null), "imagecomp");
        target.createNewFile(); // blocks the folder
        pick(large);
        // Compression reports back through the main looper, so the test waits for the event.
        Await.until(() -> Await.event() != null);
        // A blocked folder makes compression fail: an empty event plus the retry toast.
        assertEquals("getImgJson:", Await.event());
        assertEquals("压缩失败,请重试", ShadowToast.getTextOfLatestToast());
        target.delete();
        pick(large);
        // 11 is the length of getImgJson:, so a longer message carries a path.
        Await.until(() -> Await.event().length() > 11);
        File compressed = new File(JSON.parseArray(Await.event().substring(11), String.class).get(0));
        assertEquals(target, compressed.getParentFile());
        assertTrue(compressed.isFile());
    }
}
