package top.zibin.luban;

import java.io.File;

/** Replacement for Luban's listener; called on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
