package oms.mmc.widget;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug window of the analytics events logged so far: each update adds a line and shows it.
 */
public class LogWindowView {
    private static final LogWindowView INSTANCE = new LogWindowView();

    public final List<String> lines = new ArrayList<>();

    public static LogWindowView getInstance() {
        return INSTANCE;
    }

    public void update(Context context, String line) {
        lines.add(line);
        Toast.makeText(context.getApplicationContext(), line, Toast.LENGTH_SHORT).show();
    }
}
