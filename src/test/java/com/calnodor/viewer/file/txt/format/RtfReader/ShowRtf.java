package com.calnodor.viewer.file.txt.format.RtfReader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calnodor.viewer.file.txt.format.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (see README): opens -Drtf=PATH (the "file_path" extra) or -Drtf=URI (file:// or
 * content://, the intent's data) in rtf_screen, prints the title and text, saves a PNG of the
 * screen. No -Drtf opens the screen with neither.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowRtf {
    /** Builds the intent as Android would hand it to rtf_screen. */
    static Intent intentFor(String input) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), rtf_screen.class);
        if (input == null) {
            return intent;
        }
        if (input.startsWith("content://")) {
            Robolectric.setupContentProvider(FileDocumentProvider.class, Uri.parse(input).getAuthority());
        }
        if (input.startsWith("content://") || input.startsWith("file://")) {
            intent.setData(Uri.parse(input));
        } else {
            intent.putExtra("file_path", input);
        }
        return intent;
    }

    /** Starts rtf_screen and runs the main looper until the background read has shown its result. */
    static rtf_screen open(String input) throws InterruptedException {
        return open(intentFor(input));
    }

    static rtf_screen open(Intent intent) throws InterruptedException {
        rtf_screen screen = Robolectric.buildActivity(rtf_screen.class, intent).setup().get();
        View progressBar = screen.findViewById(R.id.progressBar);
        for (int i = 0; i < 1000 && progressBar.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void show() throws Exception {
        rtf_screen screen = open(System.getProperty("rtf"));
        System.out.println("Title: " + screen.getSupportActionBar().getTitle());
        System.out.println("Text:\n" + ((TextView) screen.findViewById(R.id.textView)).getText());
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/rtf_screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }
}
