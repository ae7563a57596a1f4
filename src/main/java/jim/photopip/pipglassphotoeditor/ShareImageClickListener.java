package jim.photopip.pipglassphotoeditor;

import android.os.AsyncTask;
import android.view.View;

import jim.pipframe.image.PipSession;

class ShareImageClickListener
        implements View.OnClickListener {
    final PIP_photo_Activity activity;

    ShareImageClickListener(PIP_photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With useThreadPool, the share runs on the thread pool, so it does not queue behind other
        // tasks on the default serial executor.
        if (PipSession.useThreadPool) {
            new ShareImageTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ShareImageTask(this.activity).execute();
        }
    }
}
