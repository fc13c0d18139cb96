package com.example.mentaldrillapp.acitvity.start_logoing;

import android.app.Activity;
import android.os.Bundle;

import com.example.mentaldrillapp.MainActivity;

/**
 * Launcher. Opens MainActivity and closes, so that MainActivity roots the task.
 */
public class StratSpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.actionStart(this);
        finish();
    }
}
