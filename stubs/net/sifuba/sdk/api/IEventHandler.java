// Stand-in for the login and pay SDK's event handler.
package net.sifuba.sdk.api;

import android.os.Bundle;

public interface IEventHandler {
	void handleEvent(int eventCode, Bundle data);
}
