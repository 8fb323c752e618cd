/*
 * Lets the user pick images and returns the chosen file paths to a uni-app mini program as a JSON
 * array through the "getImgJson" event. onCreate opens the picker at once, and onActivityResult
 * dispatches on how many items came back. A single image over the size limit goes through Luban
 * compression before it is sent. Any failure or cancel sends an empty string on the same event so
 * the mini program is never left waiting. A compression failure is reported back through the
 * handler, which shows a toast and closes the activity.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.snmi.login.ui.imagePicker.ImagePicker;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import projectdemo.smsf.com.projecttemplate.R;
import projectdemo.smsf.com.projecttemplate.view.GlideLoader;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageSelectActivity extends AppCompatActivity {
    /**
     * Request code shared by the picker launch in onCreate and the check in onActivityResult; both
     * must use the same value.
     */
    public static final int REQ_CODE=10030;
    private Context mContext=this;

    /**
     * Receives messages posted from the compression error callback and handles them on the thread
     * whose looper was current when the activity was constructed, normally the main thread, which
     * the Toast and finish calls require.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:

                    break;
                case 1:
                    // Compression failed, so the toast asks the user to retry and the mini program
                    // gets an empty result instead of a path.
                    Toast.makeText(mContext, "压缩失败,请重试", Toast.LENGTH_SHORT).show();
                    try {
                        DCUniMPSDK.getInstance().sendUniMPEvent("getImgJson", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();

                    break;

            }

            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing extra here.
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);

        // Defaults to 1, which puts the picker in single-select mode when the caller passes no
        // "maxCount" extra.
        int maxCount = getIntent().getIntExtra("maxCount", 1);
        AppUtils.getAppPackageName();

        ImagePicker.
                getInstance().
                setTitle("选择图片").//设置标题
                showCamera(true).//设置是否显示拍照按钮
                showImage(true).//设置是否展示图片
                showVideo(false).//设置是否展示视频
                setSingleType(true).//设置图片视频不能同时选择
                setMaxCount(maxCount).//设置最大选择图片数目(默认为1，单选)
                setImageLoader(new GlideLoader()).//设置自定义图片加载器
                start(this, REQ_CODE);//REQ_CODE为Activity中的onActivityResult方法响应的请求码

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below reports to the mini program, and the activity then closes at the end
        // whatever the outcome.
        if (requestCode==REQ_CODE) {
            try {
                if (data!=null) {
                    List<String> results= data.getStringArrayListExtra("selectItems");
                    if (results.size() > 0) {
                        // Several images are sent as picked, with no size check or compression;
                        // only a single image goes through imageDispose.
                        if (results.size() > 1) {
                            String s= JSON.toJSONString(results);
                            DCUniMPSDK.getInstance().sendUniMPEvent("getImgJson", s);
                        } else {

                            // A single image may be replaced by a compressed copy, so its result
                            // can arrive later, from the Luban callback.
                            imageDispose(results);

                        }
                    } else {
                        // An empty selection is reported as an empty string, the same signal used
                        // for a cancel and for a failure.
                        DCUniMPSDK.getInstance().sendUniMPEvent("getImgJson", "");
                    }
                }else{
                    // A null Intent means the picker returned no data, which is treated the same
                    // as selecting nothing.
                    DCUniMPSDK.getInstance().sendUniMPEvent("getImgJson", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after every result, including when compression has only just started in the
        // background.
        finish();

    }

    private void imageDispose(List<String> results) {
        try {
            File imageFile=new File(results.get(0));
            if (imageFile.exists()){
                // The limit is in bytes, as returned by File.length(): a 4,500,000-byte photo is
                // compressed, while a 2,000,000-byte one is sent unchanged.
                if (imageFile.length()>3000000){
                    compressImage(imageFile);

                }else{
                    // The list holds exactly one path here, so the JSON is a one-element array.
                    String s=JSON.toJSONString(results);
                    Log.i("mrs",s);
                    DCUniMPSDK.getInstance().sendUniMPEvent("getImgJson", s);

                }
            }else{
                // A path that no longer exists on disk is reported as an empty result.
                DCUniMPSDK.getInstance().sendUniMPEvent("getImgJson", "");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void compressImage(File imageFile) {
        // Compressed copies go to an app-specific external directory, created first if it is
        // missing, so Luban has a place to write.
        String targetPath=mContext.getExternalFilesDir(null) + "/imagecomp/";
        final File localFile=new File(targetPath);
        if(!localFile.exists()){
            localFile.mkdirs();
        }


        Luban.with(this)
                .load(imageFile)
                .ignoreBy(100)
                .setTargetDir(targetPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression, since recompressing
                        // a GIF would drop its animation.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })

                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        List<String> results=new ArrayList<>();
                        results.add(file.getPath());
                        String s=JSON.toJSONString(results);
                        Log.i("mrs",s);

                        try {
                            DCUniMPSDK.getInstance().sendUniMPEvent("getImgJson", s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                        Message message = new Message();
                        message.what = 1;
                        // Compression may report errors off the main thread, so the failure is
                        // posted to the handler rather than handled here.
                        handler.sendMessage(message);
                    }
                }).launch();    //启动压缩



    }
}
