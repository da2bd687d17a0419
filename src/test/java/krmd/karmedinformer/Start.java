/*
 * Starts BackEnd, builds MainActivity under Robolectric and waits until the institution button has
 * text, which happens only after the start-up lists have loaded. It then prints every visible text
 * view under the content view and renders the whole window to a PNG. Ui.waitFor lets the
 * background replies reach the main looper in the meantime, and without it the button would stay
 * empty.
 */
package krmd.karmedinformer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;

import backend.BackEnd;
import krmd.karmedinformer.activity.MainActivity;
import krmd.karmedinformer.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine, with Robolectric as its host: starts the back-end stand-in,
 * launches MainActivity, waits for the province and institution lists, prints what the login
 * screen shows and writes target/start.png. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        BackEnd.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button kurum = activity.findViewById(R.id.btnKurumSec);
        Ui.waitFor(() -> kurum.getText().length() > 0);
        yaz(activity.findViewById(android.R.id.content));
        View ekran = activity.getWindow().getDecorView();
        // The window's laid-out size sets the image size, and the class's NATIVE graphics mode
        // makes draw produce real pixels.
        Bitmap resim = Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
        ekran.draw(new Canvas(resim));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            resim.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    /**
     * Prints each visible TextView, buttons and edit fields included, as its class, resource entry
     * name, text and hint, walking the children depth-first. A hidden view is skipped together
     * with everything it holds.
     */
    private static void yaz(View v) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView)
            System.out.println(v.getClass().getSimpleName() + " " + v.getResources().getResourceEntryName(v.getId()) + ": "
                    + ((TextView) v).getText() + (((TextView) v).getHint() != null ? " (" + ((TextView) v).getHint() + ")" : ""));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                yaz(((ViewGroup) v).getChildAt(i));
    }
}
