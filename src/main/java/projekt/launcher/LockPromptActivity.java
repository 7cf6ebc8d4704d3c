/*
 * Asks the user to authenticate for the component named in the launching intent, with the prompt
 * titled by that app's label. On success, the component is marked unlocked in App.appLockStates.
 * Depending on the fingerprint_lock_timeout preference, it then either drops that entry at once or
 * starts a LockTimer. The activity finishes with RESULT_OK on success; on an error it shows a
 * toast and finishes with RESULT_CANCELED. Before authenticating, it checks the title, the
 * authenticator combination 0 and the cancel label in that order, and throws on the first failure.
 */
package projekt.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.launcher3.AuthPrompt;
import com.android.launcher3.Authenticators;
import com.android.launcher3.ExecutorUtils;
import com.android.launcher3.LauncherBaseContext;
import com.android.launcher3.LockTimer;
import com.android.launcher3.NullChecks;
import com.android.launcher3.Strings;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class LockPromptActivity extends LauncherBaseContext {

  @Override
  public void onCreate(
          Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      Parcelable targetExtra = this.getIntent()
              .getParcelableExtra(
                      "target_component"
                      );
      // A missing target_component extra fails here, and the outer catch rethrows it unchanged.
      NullChecks.checkNotNull(targetExtra);
      ComponentName component = (ComponentName) targetExtra;
      // getApplicationInfo throws NameNotFoundException when the package is not installed; the
      // catch rethrows it without wrapping.
      CharSequence appLabel = this.getPackageManager()
              .getApplicationLabel(
                      this.getPackageManager().getApplicationInfo(
                              component.getPackageName(),
                              0
                              )
                      );
      Executor executor = ExecutorUtils.getExecutor(
              this
              );
      AuthPrompt prompt = new AuthPrompt(
              this, executor, new AuthPrompt.Callback() {
                @Override
                public void onSucceeded(AuthPrompt.Result result) {
                  String componentName = component.flattenToString();
                  Map<String, Boolean> lockStates = App.appLockStates;
                  // The component is recorded as unlocked by storing false under its flattened
                  // name.
                  lockStates.remove(componentName);
                  lockStates.put(componentName, false);
                  String timeout = App.Companion.getInstance()
                          .prefs.getString(
                                  "fingerprint_lock_timeout",
                                  "-1"
                                  );
                  NullChecks.checkNotNull(timeout);
                  // The preference holds minutes as a string, "-1" by default; a non-numeric value
                  // makes parseInt throw. A negative value removes the entry with no timer. For
                  // "5", time is 300000 ms and is passed for all three LockTimer arguments.
                  long minutes = Integer.parseInt(timeout);
                  if (minutes < 0L) {
                    lockStates.remove(componentName);
                  } else {
                    long time = TimeUnit.MINUTES.toMillis(minutes);
                    CountDownTimer timer = new LockTimer(
                            componentName, time, time, time
                            );
                    Set<CountDownTimer> countdowns = App.lockTimers;
                    // Any timer equal to the new one is removed first, so the set ends up holding
                    // the instance that is started.
                    countdowns.remove(timer);
                    countdowns.add(timer);
                    timer.start();
                  }
                  Intent resultIntent = new Intent();
                  // RESULT_OK here and RESULT_CANCELED below let the caller tell success from
                  // failure.
                  LockPromptActivity.this.setResult(RESULT_OK, resultIntent);
                  LockPromptActivity.this.finish();
                }

                @Override
                public void onError(int errorCode, CharSequence errString) {
                  (errorCode != BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT
                          && errorCode != BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT
                          ? Toast.makeText(LockPromptActivity.this, errString, Toast.LENGTH_SHORT)
                          : Toast.makeText(LockPromptActivity.this, R.string.pref_biometrics_warning,
                                  Toast.LENGTH_SHORT)).show();
                  LockPromptActivity.this.setResult(RESULT_CANCELED);
                  LockPromptActivity.this.finish();
                }
              }
              );
      String promptTitle = this.getString(
              R.string.biometric_title_app
              );
      // Arrays.copyOf with length 1 yields a one-element array holding appLabel, which fills the
      // first format specifier.
      promptTitle = String.format(
              promptTitle, Arrays.copyOf(
                      new Object[]{
                              appLabel
                        }, 1
                      )
              );
      String promptSubtitle = this.getString(
              R.string.biometric_title_app_subtitle
              );
      promptSubtitle = String.format(
              promptSubtitle, Arrays.copyOf(
                      new Object[]{
                              appLabel
                        }, 1
                      )
              );
      String promptButtonLabel = this.getString(
              android.R.string.cancel
              );
      // An empty title stops the prompt before any authenticator check is made.
      if (TextUtils.isEmpty(
              promptTitle
              )
              ) {
        throw new IllegalArgumentException(
                "Title must be set and non-empty."
                );
      } else if (!Authenticators.isSupportedCombination(
              0
              )
              ) {
        throw new IllegalArgumentException(
                Strings.newBuilder(
                        "Authenticator combination is unsupported on API "
                        )
                        .append(
                                Build.VERSION.SDK_INT
                                )
                        .append(
                                ": "
                                )
                        .append(
                                String.valueOf(
                                        0
                                        )
                                )
                        .toString()
                );
      } else if (TextUtils.isEmpty(
              promptButtonLabel
              )
              ) {
        throw new IllegalArgumentException(
                "Negative text must be set and non-empty."
                );
      } else {
        AuthPrompt.Info promptInfo = new AuthPrompt.Info(
                promptTitle, promptSubtitle, null, promptButtonLabel, true, false, 0
        );
        // Authentication is started only after all three checks pass; the result arrives through
        // the callback above on the given executor.
        prompt.authenticate(promptInfo);
      }
    } catch (Throwable thrown) {
      // The call never returns normally; the throw only satisfies control-flow checks, and the
      // original throwable, checked or not, propagates as is.
      throw rethrowUnchecked(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred at the call site and the cast is erased, so the throwable leaves without being
    // wrapped or declared.
    throw (T) thrown;
  }
}
