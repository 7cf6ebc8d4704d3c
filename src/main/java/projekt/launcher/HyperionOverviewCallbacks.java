/*
 * After the base window-closing behaviour, reports a launcher state to the remote state service.
 * It sends 0 when the launcher is not started or is forced invisible, and 601 otherwise.
 */
package projekt.launcher;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Keep;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.RemoteStateClient;
import com.android.launcher3.RemoteStateService;
import com.android.quickstep.OverviewCallbacks;

public class HyperionOverviewCallbacks extends OverviewCallbacks {

	@Keep
	public HyperionOverviewCallbacks(Context context) {}

	@Override
	public void closeAllWindows() {
		super.closeAllWindows();
		ProjektLauncher launcher = (ProjektLauncher) LauncherAppState.getInstance()
				.model.getLauncher();
		// Nothing is reported when the model holds no launcher.
		if (launcher == null) return;

		RemoteStateClient stateClient = launcher.getRemoteStateClient();
		if (!launcher.isStarted() || launcher.isForceInvisible()) {
			RemoteStateService service = stateClient.service;
			if (service != null) {
				// A failed remote call is ignored so closing windows is not interrupted.
				try {
					service.setState(0);
				} catch (RemoteException ignored) {
				}
			}
		} else {
			RemoteStateService service = stateClient.service;
			if (service != null) {
				try {
					service.setState(601);
				} catch (RemoteException ignored) {
				}
			}
		}
	}
}
