package base.app.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Plain base activity of the pay, login and list screens: an AppCompatActivity that can put a
 * fragment into one of its containers.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Adds the fragment to the container with the given id and commits at once.
     */
    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}
