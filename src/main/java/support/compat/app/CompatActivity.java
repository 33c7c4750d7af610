package support.compat.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's compat activity base (AppCompat: support fragments, action bar, the app's theme).
 */
public class CompatActivity extends AppCompatActivity {
}
