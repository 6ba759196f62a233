/* Stand-in for Google Play services, which no Robolectric device has: SUCCESS unless a test says. */
package shadows;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtil.class)
public class ShadowGooglePlayServicesUtil {

	public static int result = 0;

	@Implementation
	protected static int isGooglePlayServicesAvailable(final Context context) {
		// The context is ignored here, while the library checks the device's installed Play
		// services.
		return result;
	}
}
