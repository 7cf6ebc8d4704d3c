package com.android.launcher3;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every projekt activity.
 */
public class BaseActivity extends AppCompatActivity {
}
