package oms.mmc.liba_young.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.password.check.SettingPasswordFragment;

import oms.mmc.youthmodel.lib.R;

public final class YoungSettingPasswordActivity extends AppCompatActivity {
    /**
     * The password starts as an empty string, not null.
     */
    public String password = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.young_activity_setting_password);
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // A new SettingPasswordFragment is built only on the first onCreate; after the activity
            // is recreated the restored fragment is kept.
            transaction.add(R.id.flMain, new SettingPasswordFragment());
            transaction.commit();
        }
    }
}
