package projekt.launcher.activities;

import android.os.Bundle;

import com.android.launcher3.BaseActivity;

/**
 * This activity finishes as soon as it is created.
 */
public class KustomAutoFinishActivity extends BaseActivity {
	public static final int DEFAULT_CODE = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishes right away without showing anything; super.onCreate must run first.
		finish();
	}
}
