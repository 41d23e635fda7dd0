// Stand-in for the login and pay SDK's exit dialog listener.
package net.sifuba.sdk.api;

public interface IExitGameListener {
	void onExit(int rspCode);
}
