// Stand-in for the obfuscated image picker builder b.a.a.a_2 (library not served): opens the system picker to browse and pick pictures.
package b.a.a;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
    private static final a_2 instance = new a_2();
    private Activity activity;
    private int selectLimit;
    private String title;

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

    /** The picker's title. */
    public void a(String title) {
        this.title = title;
    }

    /** Opens the picker on images. */
    public void y() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectLimit > 1);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
