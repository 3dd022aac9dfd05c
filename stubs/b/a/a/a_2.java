// Stand-in for the obfuscated image picker/viewer builder b.a.a.a_2 (library not served): shows a given picture, or opens the system picker.
package b.a.a;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
    private static final a_2 instance = new a_2();
    private Activity activity;
    private int selectLimit;
    private String title;
    private String image;

    public static a_2 z() {
        return instance;
    }

    public void a(Activity activity) {
        this.activity = activity;
    }

    /** How many pictures may be picked; more than 1 lets the picker take several. */
    public void b(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** The picture to show (url or local path). */
    public void b(String image) {
        this.image = image;
    }

    /** The picker's title. */
    public void a(String title) {
        this.title = title;
    }

    /** Shows the given picture, or opens the picker on images. */
    public void y() {
        if (image != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.parse(image), "image/*"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectLimit > 1);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
