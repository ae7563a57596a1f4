/*
 * Callback contract reporting a chosen image path, a cancellation, or completion.
 */
package jim.pipframe.callback;

public interface PipCallback {
    void onImageChosen(String path);

    void onCancel();

    void onFinish();
}
